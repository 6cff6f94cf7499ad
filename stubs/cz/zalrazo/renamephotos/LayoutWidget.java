// Stand-in for AndroidX ConstraintLayout internals (compile-only).
package cz.zalrazo.renamephotos;

public class LayoutWidget {
    public int[] dimensionBehaviors;
    public float dimensionRatio;
    public int[] resolvedMatchConstraintDefault;
    public boolean hasBaseline;
    public int baselineDistance;

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    /**
     * setWidth and setHeight are ignored and both getters give 0 here, unlike ConstraintWidget,
     * which stores the size.
     */
    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }
}
