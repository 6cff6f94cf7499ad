/*
 * Bridges a NodeInfoSource to the platform's AccessibilityNodeProvider so accessibility services
 * can query virtual views. Node creation and focus lookups ask the delegate for a NodeWrapper and
 * return the AccessibilityNodeInfo it wraps, or null when the delegate returns no wrapper. Actions
 * are forwarded, and the delegate's boolean is returned unchanged.
 */
package cz.zalrazo.renamephotos;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class AccessibilityProviderAdapter extends AccessibilityNodeProvider {
    public final NodeInfoSource mDelegate;

    public AccessibilityProviderAdapter(NodeInfoSource nodeInfoSource) {
        this.mDelegate = nodeInfoSource;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeWrapper node = this.mDelegate.createNodeInfo(virtualViewId);
        if (node == null) {
            return null;
        }
        return node.info;
    }

    @Override
    public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // getClass() here only raises a NullPointerException when the delegate is null; the text
        // search itself returns null.
        this.mDelegate.getClass();
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        NodeWrapper node = this.mDelegate.findFocusNode(focus);
        if (node == null) {
            return null;
        }
        return node.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.mDelegate.performNodeAction(virtualViewId, action, arguments);
    }
}
