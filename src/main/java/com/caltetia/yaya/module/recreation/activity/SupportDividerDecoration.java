/*
 * Item decoration of the support list that only adds bottom inset; no divider is drawn here.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a divider-high gap under every support row except the last.
 */
class SupportDividerDecoration extends RecyclerView.ItemDecoration {
    final WeSupportActivity activity;
    final int dividerHeight;

    SupportDividerDecoration(WeSupportActivity activity, int dividerHeight) {
        this.activity = activity;
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example: with 5 rows, positions 0 to 3 get dividerHeight and position 4 gets 0; a
        // negative position or a missing adapter (count 0) also gets 0.
        outRect.set(0, 0, 0, position >= 0 && position < count - 1 ? dividerHeight : 0);
    }
}
