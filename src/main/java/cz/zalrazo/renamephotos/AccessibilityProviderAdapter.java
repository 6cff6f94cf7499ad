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
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int i) {
        NodeWrapper node = this.mDelegate.createNodeInfo(i);
        if (node == null) {
            return null;
        }
        return node.info;
    }

    @Override
    public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String str, int i) {
        this.mDelegate.getClass();
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int i) {
        NodeWrapper node = this.mDelegate.findFocusNode(i);
        if (node == null) {
            return null;
        }
        return node.info;
    }

    @Override
    public final boolean performAction(int i, int i2, Bundle bundle) {
        return this.mDelegate.performNodeAction(i, i2, bundle);
    }
}
