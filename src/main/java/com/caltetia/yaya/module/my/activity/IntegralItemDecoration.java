/*
 * Gives every prize row after position 0 a bottom offset of 1dp, converted to pixels through
 * DisplayUtils.
 */
package com.caltetia.yaya.module.my.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.common.utils.DisplayUtils;

/**
 * Leaves 1dp between the rows of the prize list; the header row at position 0 gets no space.
 */
class IntegralItemDecoration extends RecyclerView.ItemDecoration {
    final YayaIntegralActivity activity;

    IntegralItemDecoration(YayaIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 and NO_POSITION (-1) leave outRect at zero. On a screen with density 2, 1dp
        // is 2 pixels below each other row.
        if (position > 0) {
            outRect.set(0, 0, 0, DisplayUtils.dip2px(activity, 1.0F));
        }
    }
}
