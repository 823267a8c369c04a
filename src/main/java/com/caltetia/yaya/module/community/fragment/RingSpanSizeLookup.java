/*
 * Span lookup for the ring grid that sizes each position by RingAdapter's view type.
 */
package com.caltetia.yaya.module.community.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.caltetia.yaya.module.community.adapter.RingAdapter;

/**
 * 我关注的圈子每个占一格（一行五个），板块里的圈子占满一行
 */
class RingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final CommunityRingFragment fragment;

    RingSpanSizeLookup(CommunityRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Followed rings take one span each and every other row takes five, so 7 followed rings
        // fill one row of five and two cells of the next.
        return fragment.recyclerView.getAdapter().getItemViewType(position) == RingAdapter.TYPE_FOCUS ? 1 : 5;
    }
}
