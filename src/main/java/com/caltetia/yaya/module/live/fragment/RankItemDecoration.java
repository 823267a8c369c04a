/*
 * Adds a 1-pixel top offset above each row whose view type in RankFragment's adapter is -1024, and
 * no other offsets. It reads the adapter through the fragment's package-visible field.
 */
package com.caltetia.yaya.module.live.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的Item装饰器
 */
class RankItemDecoration extends RecyclerView.ItemDecoration {

    final RankFragment rankFragment;

    RankItemDecoration(RankFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final int type = rankFragment.adapter.getItemViewType(position);
        outRect.left = 0;
        outRect.right = 0;
        outRect.top = type == -1024 ? 1 : 0;
        outRect.bottom = 0;
    }
}
