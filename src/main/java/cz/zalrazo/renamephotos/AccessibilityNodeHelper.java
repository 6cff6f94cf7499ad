/*
 * Static helpers that build or forward calls on AccessibilityNodeInfo and its CollectionItemInfo.
 * The child and parent lookups pass the prefetch strategy through to the platform. They wrap a
 * non-null node in NodeWrapper with 0 as its second argument and return null when the platform
 * finds none. The remaining getters and setters call the matching node method directly.
 */
package cz.zalrazo.renamephotos;

import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.CollectionItemInfo;
import android.view.accessibility.AccessibilityNodeInfo.ExtraRenderingInfo;

public abstract class AccessibilityNodeHelper {
  public static CollectionItemWrapper newCollectionItemInfo(boolean heading, int columnIndex, int rowIndex, int columnSpan, int rowSpan, boolean selected, String rowTitle, String columnTitle) {
    // Copies each argument into the builder setter of the same name, then wraps the built item.
    // Row and column titles may be null.
    return new CollectionItemWrapper(
        new CollectionItemInfo.Builder().setHeading(heading).setColumnIndex(columnIndex).setRowIndex(rowIndex).setColumnSpan(columnSpan).setRowSpan(rowSpan).setSelected(selected).setRowTitle(rowTitle).setColumnTitle(columnTitle).build());
  }

  public static NodeWrapper getChildNode(AccessibilityNodeInfo info, int index, int prefetchStrategy) {
    AccessibilityNodeInfo child = info.getChild(index, prefetchStrategy);
    return child != null ? new NodeWrapper(child, 0) : null;
  }

  /**
   * The argument must be a CollectionItemInfo, or the cast throws ClassCastException.
   */
  public static String getColumnTitle2(Object info) {
    return ((CollectionItemInfo) info).getColumnTitle();
  }

  /**
   * The same cast rule applies here: only a CollectionItemInfo is accepted.
   */
  public static String getRowTitle2(Object info) {
    return ((CollectionItemInfo) info).getRowTitle();
  }

  public static ExtraRenderingInfo getExtraRenderingInfo(AccessibilityNodeInfo info) {
    return info.getExtraRenderingInfo();
  }

  public static NodeWrapper getParentNode(AccessibilityNodeInfo info, int prefetchStrategy) {
    AccessibilityNodeInfo parent = info.getParent(prefetchStrategy);
    return parent != null ? new NodeWrapper(parent, 0) : null;
  }

  public static String getUniqueId(AccessibilityNodeInfo info) {
    return info.getUniqueId();
  }

  public static boolean isTextSelectable(AccessibilityNodeInfo info) {
    return info.isTextSelectable();
  }

  public static void setTextSelectable(AccessibilityNodeInfo info, boolean selectable) {
    info.setTextSelectable(selectable);
  }

  public static void setUniqueId(AccessibilityNodeInfo info, String id) {
    info.setUniqueId(id);
  }
}
