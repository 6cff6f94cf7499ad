// Stand-in for AndroidX ConstraintLayout internals (compile-only).
package cz.zalrazo.renamephotos;

class MeasureParams {
    int horizontalBehavior;
    int verticalBehavior;
    int horizontalDimension;
    int verticalDimension;
    int measuredWidth;
    int measuredHeight;
    int measuredBaseline;
    boolean measuredHasBaseline;
    boolean measuredNeedsSolverPass;
    boolean measureStrategy;
}
