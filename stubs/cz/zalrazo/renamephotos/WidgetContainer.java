// Stand-in for AndroidX ConstraintLayout internals (compile-only).
package cz.zalrazo.renamephotos;

public class WidgetContainer extends LayoutWidget {
    public int minWidth;
    public int minHeight;

    public void layout() {
    }
}
