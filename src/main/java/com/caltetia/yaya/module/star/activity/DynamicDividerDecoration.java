/*
 * Item decoration that offsets every row after the first by a fixed top gap in
 * WeiboDynamicActivity's list.
 */
package com.caltetia.yaya.module.star.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves dividerHeight pixels between two weibo dynamics; nothing above the first.
 */
class DynamicDividerDecoration extends RecyclerView.ItemDecoration {

    final WeiboDynamicActivity activity;
    final int dividerHeight;

    DynamicDividerDecoration(WeiboDynamicActivity activity, int dividerHeight) {
        this.activity = activity;
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The list background shows through the gap, so it reads as a divider line.
        int position = parent.getChildAdapterPosition(view);
        // A row being removed reports NO_POSITION (-1) and also gets no gap; e.g. positions 0, 1
        // and 2 get 0, dividerHeight and dividerHeight.
        outRect.set(0, position > 0 ? dividerHeight : 0, 0, 0);
    }
}
