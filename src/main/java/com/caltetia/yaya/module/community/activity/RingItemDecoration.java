/*
 * Item decoration for the ring detail list that adds a top gap to every row except the first,
 * whose height comes from the activity.
 */
package com.caltetia.yaya.module.community.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves dividerHeight pixels between two rows of the ring; nothing above the header.
 */
class RingItemDecoration extends RecyclerView.ItemDecoration {

    final RingDetailActivity activity;
    final int dividerHeight;

    RingItemDecoration(RingDetailActivity activity, int dividerHeight) {
        this.activity = activity;
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The list background shows through the gap, so it reads as a divider line.
        int position = parent.getChildAdapterPosition(view);
        // Only the top offset is set. With dividerHeight 2, position 0 (the header) gets 0 and
        // position 3 gets 2. NO_POSITION (-1), returned while a view is being removed, also gets
        // 0.
        outRect.set(0, position > 0 ? dividerHeight : 0, 0, 0);
    }
}
