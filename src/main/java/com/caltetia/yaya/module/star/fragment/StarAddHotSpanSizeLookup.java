/*
 * Span lookup for StarAddHotFragment: items of view type -1024 (headers) span 3 columns and all
 * others span 1. The type is read through fragment.recyclerView's adapter on every call.
 */
package com.caltetia.yaya.module.star.fragment;

import android.support.v7.widget.GridLayoutManager;

/**
 * <p><b>StarAddHotFragment - Header SpanSize LookUp</b></p>
 */
class StarAddHotSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final StarAddHotFragment fragment;

    StarAddHotSpanSizeLookup(StarAddHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // header 占满整行
        int type = fragment.recyclerView.getAdapter().getItemViewType(position);
        // The 3 must track the grid's span count so that headers fill a whole row.
        return (type == -1024 ? 3 : 1);
    }
}
