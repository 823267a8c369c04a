/*
 * Span lookup for the MyStarFragment grid: items whose view type on the RecyclerView's current
 * adapter is -1024 (headers) span 2 columns, and all other items span 1.
 */
package com.caltetia.yaya.module.star.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * <p><b>MyStarFragment - SpanSize LookUp</b></p>
 */
class MyStarSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MyStarFragment fragment;
    final RecyclerView recyclerView;

    MyStarSpanSizeLookup(MyStarFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    /**
     * The adapter is read from the RecyclerView on each call, so a swapped adapter is picked up.
     * The returned 2 has to equal the grid's span count for headers to fill a row.
     */
    @Override
    public int getSpanSize(int position) {
        // header 占满整行
        int type = recyclerView.getAdapter().getItemViewType(position);
        return (type == -1024 ? 2 : 1);
    }

}
