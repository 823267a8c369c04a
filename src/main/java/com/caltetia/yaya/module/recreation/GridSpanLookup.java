/*
 * Span size lookup that reads each position's view type from the list's current adapter and turns
 * it into a width in spans.
 */
package com.caltetia.yaya.module.recreation;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.caltetia.yaya.module.recreation.adapter.RecreationAdapter;

/**
 * Spans of the home list's four-span grid: a talent takes one (four a row), a live ad two (two a
 * row), and titles, news, header and footer a whole row.
 */
class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final RecyclerView recyclerView;

    GridSpanLookup(HomeFragment fragment, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getSpanSize(int position) {
        int itemType = recyclerView.getAdapter().getItemViewType(position);
        if (itemType == RecreationAdapter.TYPE_TALENT) {
            return 1;
        } else if (itemType == RecreationAdapter.TYPE_LIVE) {
            return 2;
        }
        // Any other type, including any added later, falls back to the full 4 spans; so 4 / 1
        // gives four talents a row and 4 / 2 gives two live ads.
        return 4;
    }
}
