/*
 * A subclass of LinearLayout.LayoutParams that adds no state. Each constructor passes its
 * arguments straight to the matching parent constructor, for explicit sizes, XML attributes, or
 * copying existing params.
 */
package cz.zalrazo.renamephotos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LinearLayoutParams extends LinearLayout.LayoutParams {
  public LinearLayoutParams(int width, int height) {
    super(width, height);
  }

  public LinearLayoutParams(Context c, AttributeSet attrs) {
    super(c, attrs);
  }

  public LinearLayoutParams(ViewGroup.LayoutParams source) {
    super(source);
  }

  public LinearLayoutParams(ViewGroup.MarginLayoutParams source) {
    super(source);
  }
}
