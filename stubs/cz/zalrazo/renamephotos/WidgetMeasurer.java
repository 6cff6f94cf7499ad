// Stand-in for AndroidX ConstraintLayout internals (compile-only).
package cz.zalrazo.renamephotos;

public interface WidgetMeasurer {
    void measure(LayoutWidget widget, MeasureParams params);
}
