/*
 * Scroll listener that, after every scroll event, records the first visible position and its top
 * offset for the ring fragment's current tab in lastPositions and lastOffsets, keyed by tabIndex.
 */
package com.caltetia.yaya.module.community.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 记下当前板块滚到的位置和偏移，切回这个板块时恢复
 */
class RingScrollListener extends RecyclerView.OnScrollListener {

    final CommunityRingFragment fragment;

    RingScrollListener(CommunityRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast requires a GridLayoutManager; any other layout manager throws here.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // On an empty list this is NO_POSITION (-1), and findViewByPosition then gives null.
        int position = layoutManager.findFirstVisibleItemPosition();
        View first = layoutManager.findViewByPosition(position);
        fragment.lastPositions.put(fragment.tabIndex, position);
        // The top is zero or negative when the row is partly scrolled off, for example -40. A
        // missing view is stored as 0.
        fragment.lastOffsets.put(fragment.tabIndex, first == null ? 0 : first.getTop());
    }
}
