/*
 * Sets the spacing for items in the CharmStarFragment list. Header rows, marked by view type
 * -1024, get a 1-pixel top gap and no side or bottom gap, and all other rows are left untouched
 * here.
 */
package com.caltetia.yaya.module.star.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <p><b>CharmStarFragment - Item Decoration</b></p>
 */
class CharmStarItemDecoration extends RecyclerView.ItemDecoration {

    final CharmStarFragment fragment;

    CharmStarItemDecoration(CharmStarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);

        // The type is read from the fragment's adapter, so this decoration must only be attached
        // once fragment.adapter is set.
        int type = fragment.adapter.getItemViewType(position);
        // -1024 为头部条目类型
        if (type == -1024) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 1;
            outRect.bottom = 0;
        }
    }

}
