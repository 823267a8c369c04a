/*
 * Spaces the rows of the live list apart by giving every row except adapter position 0 a top
 * offset.
 */
package com.caltetia.yaya.module.live;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves dividerHeight pixels between two rows of the live list; nothing above the first.
 */
class DividerDecoration extends RecyclerView.ItemDecoration {

    final LiveListActivity activity;
    final int dividerHeight;

    DividerDecoration(LiveListActivity activity, int dividerHeight) {
        this.activity = activity;
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The list background shows through the gap, so it reads as a divider line.
        int position = parent.getChildAdapterPosition(view);
        // With dividerHeight 2, position 0 gets a top of 0 and position 3 gets a 2-pixel gap. A
        // view with no adapter position reports NO_POSITION (-1) and also gets 0.
        outRect.set(0, position > 0 ? dividerHeight : 0, 0, 0);
    }
}
