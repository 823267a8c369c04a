/*
 * Adds a bottom gap of the given size to every row but the last, based on adapter position and
 * item count.
 */
package com.caltetia.yaya.module.video.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the divider height under every video row except the last.
 */
class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    final VideoListFragment fragment;
    final int size;

    ItemDividerDecoration(VideoListFragment fragment, int size) {
        this.fragment = fragment;
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With 5 items, positions 0 to 3 get the gap and position 4 does not; NO_POSITION (-1) and
        // a missing adapter (count 0) get none.
        outRect.set(0, 0, 0, position >= 0 && position < count - 1 ? size : 0);
    }
}
