/*
 * Spaces the cells of a two-column grid 8dp apart and from the edges, and strips all offsets from
 * view types 1 and 3. Other view types keep whatever offsets outRect already holds.
 */
package com.caltetia.yaya.module.star;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.common.utils.DisplayUtils;

class StarChannelItemDecoration extends RecyclerView.ItemDecoration {

    final StarChannelHomeFragment fragment;

    StarChannelItemDecoration(StarChannelHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int viewType = fragment.starAdapter.getItemViewType(position);
        final int padding8 = DisplayUtils.dip2px(fragment.activity, 8);
        /**
         * grid view space around. add space of 8dp between and around items, top, left and
         * right sides inclusive
         */
        if (viewType == 2) {
            int col = fragment.starAdapter.getItemIndex(position);
            // Even columns sit on the left: col 0 gets left 8dp and right 4dp, col 1 gets left 4dp
            // and right 8dp, so neighbours add up to 8dp between them.
            boolean leftPadding = col % 2 == 0;
            outRect.left = leftPadding ? padding8 : padding8 / 2;
            outRect.right = leftPadding ? padding8 / 2 : padding8;
            // Only the first two cells get top spacing; later rows rely on the bottom 8dp of the
            // row above.
            if (col < 2) {
                outRect.top = padding8;
                outRect.bottom = padding8;
            } else {
                outRect.top = 0;
                outRect.bottom = padding8;
            }
        } else if (viewType == 1 || viewType == 3) {
            // reset to 0px
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
