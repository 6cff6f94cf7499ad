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
        int closest = Integer.MAX_VALUE;
        View view2 = null;
        int size = this.scrapList.size();
        for (int i = 0; i < size; i++) {
            View view4 = ((ItemHolder) this.scrapList.get(i)).itemView;
            ItemLayoutParams layoutParams = (ItemLayoutParams) view4.getLayoutParams();
            if (view4 != view && !layoutParams.holder.isRemoved()) {
                int distance = (layoutParams.holder.getLayoutPosition() - this.position) * this.itemDirection;
                if (distance >= 0 && distance < closest) {
                    view2 = view4;
                    closest = distance;
                    if (distance == 0) {
                        break;
                    }
                } else {
                    continue;
                }
            }
        }
        if (view2 == null) {
            this.position = -1;
        } else {
            this.position = ((ItemLayoutParams) view2.getLayoutParams()).holder.getLayoutPosition();
        }
    }

    public final View next(ItemRecycler recycler) {
        if (this.scrapList == null) {
            View view = recycler.getViewHolderForPosition(this.position, Long.MAX_VALUE).itemView;
            this.position += this.itemDirection;
            return view;
        }
        int size = this.scrapList.size();
        for (int i2 = 0; i2 < size; i2++) {
            View view = ((ItemHolder) this.scrapList.get(i2)).itemView;
            ItemLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
            if (!layoutParams.holder.isRemoved() && this.position == layoutParams.holder.getLayoutPosition()) {
                updatePositionFromScrap(view);
                return view;
            }
        }
        return null;
    }
}
