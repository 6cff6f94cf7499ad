// Stand-in for AndroidX core, activity and lifecycle internals (compile-only).
package cz.zalrazo.renamephotos;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

interface FontQuery {
    void close();

    Cursor query(Uri uri, String[] projection, String[] selectionArgs);
}

interface ResultListener {
    void onActivityResult(Object result);
}

class NodeWrapper {
    final AccessibilityNodeInfo info;
    final int kind;

    NodeWrapper(AccessibilityNodeInfo info, int kind) {
        this.info = info;
        this.kind = kind;
    }
}

class CollectionItemWrapper {
    final Object info;

    CollectionItemWrapper(Object info) {
        this.info = info;
    }
}

class NodeInfoSource {
    NodeWrapper createNodeInfo(int virtualViewId) {
        return null;
    }

    NodeWrapper findFocusNode(int focus) {
        return null;
    }

    boolean performNodeAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }
}

enum LifecycleState {
}

class WrappedSource {
}

class WrapperBase {
    final WrappedSource source;

    WrapperBase(WrappedSource source) {
        this.source = source;
    }
}
