/*
 * Item decoration that gives every schedule row, the first included, the same top gap.
 */
package com.caltetia.yaya.module.star.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.common.utils.DisplayUtils;

/**
 * Leaves 8dp above every schedule row, so the rows stand apart on the list background.
 */
class StrokeDecoration extends RecyclerView.ItemDecoration {

    final StarStrokeActivity activity;

    StrokeDecoration(StarStrokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The 8dp value goes through DisplayUtils on every call rather than being cached, so it
        // follows the activity's display density.
        outRect.set(0, DisplayUtils.dip2px(activity, 8.0F), 0, 0);
    }
}
