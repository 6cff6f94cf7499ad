/*
 * Tracks one list layout pass: the next adapter position to fill, the direction to step through
 * items, and offsets and space. next() takes views from the recycler or, when scrapList is set,
 * only from that scrap list. After each call, position points at the next item to fill, or -1 if
 * no scrap item is left ahead.
 */
package cz.zalrazo.renamephotos;

import android.view.View;

import java.util.List;

public final class LayoutState {
    public boolean valid;
    public int startOffset;
    public int availableSpace;
    public int position;
    public int itemDirection;
    public int endOffset;
    public int scrollOffset;
    public int extraSpace;
    public int reservedSpace;
    public int lastDelta;
    public List scrapList;
    public boolean unlimited;

    // Moves the position to the closest non-removed item ahead in the scrap list.
    public final void updatePositionFromScrap(View view) {
        // Distance is measured along itemDirection: with position 5 and direction -1, holders at 3
        // and 7 give 2 and -2, so only 3 counts, since items behind the cursor are skipped.
        int closest = Integer.MAX_VALUE;
        View closestView = null;
        int size = this.scrapList.size();
        for (int i = 0; i < size; i++) {
            View itemView = ((ItemHolder) this.scrapList.get(i)).itemView;
            ItemLayoutParams layoutParams = (ItemLayoutParams) itemView.getLayoutParams();
            if (itemView != view && !layoutParams.holder.isRemoved()) {
                int distance = (layoutParams.holder.getLayoutPosition() - this.position) * this.itemDirection;
                if (distance >= 0 && distance < closest) {
                    closestView = itemView;
                    closest = distance;
                    // An exact match at distance 0 cannot be beaten, so the scan stops.
                    if (distance == 0) {
                        break;
                    }
                } else {
                    continue;
                }
            }
        }
        if (closestView == null) {
            // -1 marks that no non-removed scrap item lies ahead.
            this.position = -1;
        } else {
            this.position = ((ItemLayoutParams) closestView.getLayoutParams()).holder.getLayoutPosition();
        }
    }

    public final View next(ItemRecycler recycler) {
        // Without a scrap list the recycler supplies the view, and position advances one step in
        // itemDirection.
        if (this.scrapList == null) {
            View view = recycler.getViewHolderForPosition(this.position, Long.MAX_VALUE).itemView;
            this.position += this.itemDirection;
            return view;
        }
        int size = this.scrapList.size();
        for (int i = 0; i < size; i++) {
            View view = ((ItemHolder) this.scrapList.get(i)).itemView;
            ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
            // Removed holders are never returned; after a match, position moves to the closest
            // other scrap item at or beyond it, and null means no scrap view sits at the current
            // position.
            if (!layoutParams.holder.isRemoved() && this.position == layoutParams.holder.getLayoutPosition()) {
                updatePositionFromScrap(view);
                return view;
            }
        }
        return null;
    }
}
