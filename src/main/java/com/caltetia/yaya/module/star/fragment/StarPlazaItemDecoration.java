/*
 * Spacing for the StarPlazaFragment grid. Header rows (view type -1024) get no offsets set here.
 * Each star cell gets an 8dp top gap, 8dp on its outer side and 4dp on its inner side, so the two
 * columns meet with an 8dp gutter.
 */
package com.caltetia.yaya.module.star.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.common.utils.DisplayUtils;

/**
 * <p><b>StarPlazaFragment - Item Decoration</b></p>
 */
class StarPlazaItemDecoration extends RecyclerView.ItemDecoration {

    final StarPlazaFragment fragment;

    StarPlazaItemDecoration(StarPlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int margin = DisplayUtils.dip2px(fragment.context, 8.0F);

        final int position = parent.getChildAdapterPosition(view);

        int type = fragment.starAdapter.getItemViewType(position);
        // With one header, content at adapter position 1 gives (1 + 1) % 2 == 0, which is a left
        // cell, and position 2 gives a right cell.
        boolean left = (position + fragment.starAdapter.getHeaderCount()) % 2 == 0;

        // -1024 为头部条目类型
        if (type != -1024) {
            outRect.left = left ? margin : margin / 2;
            outRect.right = left ? margin / 2 : margin;
            outRect.top = margin;
            outRect.bottom = 0;
        }
    }

}
