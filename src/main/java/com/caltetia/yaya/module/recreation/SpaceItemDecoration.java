/*
 * Item decoration that sets each cell's insets from its view type and its column. The column comes
 * from the adapter's getItemIndex, not from the raw position, so header and title rows before a
 * grid do not shift its columns.
 */
package com.caltetia.yaya.module.recreation;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caltetia.yaya.module.recreation.adapter.RecreationAdapter;

/**
 * Gaps around the grid cells of the home list: live ads two a row and talents four a row get the
 * edge space at the screen sides and half the space between cells; other rows get none.
 */
class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    final HomeFragment fragment;
    final int space;
    final int edge;

    SpaceItemDecoration(HomeFragment fragment, int space, int edge) {
        this.fragment = fragment;
        this.space = space;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position report a negative value and keep their offsets unchanged.
        if (position < 0 || fragment.recreationAdapter == null) {
            return;
        }
        int itemType = fragment.recreationAdapter.getItemViewType(position);
        // Same column counts as GridSpanLookup: 2 for live ads, 4 for talents, 0 for everything
        // else.
        int columns = itemType == RecreationAdapter.TYPE_LIVE ? 2 : itemType == RecreationAdapter.TYPE_TALENT ? 4 : 0;
        if (columns == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Example: with 4 columns, item index 6 is column 2, a middle cell with space/2 on both
        // sides; index 4 is column 0 and takes edge on its left.
        int column = fragment.recreationAdapter.getItemIndex(position) % columns;
        // Inner sides get space/2 each, so two neighbouring cells leave a full space between them.
        outRect.left = column == 0 ? edge : space / 2;
        outRect.right = column == columns - 1 ? edge : space / 2;
        outRect.top = 0;
        // space is added below every grid cell, so grid rows are also separated by it.
        outRect.bottom = space;
    }
}
