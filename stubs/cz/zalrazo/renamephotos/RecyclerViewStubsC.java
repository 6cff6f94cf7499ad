// Stand-in for AndroidX RecyclerView internals (compile-only).
package cz.zalrazo.renamephotos;

import android.view.View;
import android.view.ViewGroup;

class ItemHolder {
    View itemView;

    boolean isRemoved() {
        return false;
    }

    /**
     * Always 0 in this stub, unlike RecyclerView's ViewHolder, which reports its pre-layout
     * position when one is set and its current position otherwise.
     */
    int getLayoutPosition() {
        return 0;
    }
}

class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    ItemHolder holder;

    ItemLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}

class ItemRecycler {
    ItemHolder getViewHolderForPosition(int position, long deadlineNs) {
        return null;
    }
}
