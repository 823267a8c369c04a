/*
 * Span-size lookup for a GridLayoutManager. The view type comes from the RecyclerView's current
 * adapter at call time, so an adapter must be set before layout, and positions are counted in that
 * adapter.
 */
package com.caltetia.yaya.module.star;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

class StarChannelSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final StarChannelHomeFragment fragment;
    final RecyclerView recyclerView;

    StarChannelSpanLookup(StarChannelHomeFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getSpanSize(int position) {
        // items of view type 2 take one span, all others take two
        boolean isGridViewType = recyclerView.getAdapter().getItemViewType(position) == 2;
        return isGridViewType ? 1 : 2;
    }
}
