/*
 * Spaces items in the MyStarFragment list. Headers (view type -1024) get only a 1-pixel top gap.
 * Content cells get a top gap of one margin (8dp), a full margin on their outer side and half a
 * margin on the inner side, so two neighbours share one full margin between them.
 */
package com.caltetia.yaya.module.star.fragment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.common.utils.DisplayUtils;

/**
 * <p><b>MyStarFragment - Item Decoration</b></p>
 */
class MyStarItemDecoration extends RecyclerView.ItemDecoration {

    final MyStarFragment fragment;

    MyStarItemDecoration(MyStarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int margin = DisplayUtils.dip2px(fragment.context, 8.0F);

        final int position = parent.getChildAdapterPosition(view);

        int type = fragment.adapter.getItemViewType(position);
        // The side comes from position plus header count. With one header, the content item at
        // adapter position 1 gives (1 + 1) % 2 == 0, so it is a left cell: 8dp left and 4dp right.
        // Position 2 gives a right cell: 4dp left and 8dp right.
        boolean left = (position + fragment.adapter.getHeaderCount()) % 2 == 0;

        // -1024 为头部条目类型
        if (type == -1024) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 1;
            outRect.bottom = 0;
        } else {
            outRect.left = left ? margin : margin / 2;
            outRect.right = left ? margin / 2 : margin;
            outRect.top = margin;
            outRect.bottom = 0;
        }
    }

}
