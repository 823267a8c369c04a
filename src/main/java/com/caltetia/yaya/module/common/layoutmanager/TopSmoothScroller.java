/*
 * Smooth scroller that asks the given LinearLayoutManager for the direction toward the target. It
 * snaps the target's top edge to the top of the list and moves faster than the default speed per
 * pixel.
 */
package com.caltetia.yaya.module.common.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

/**
 * 快速平滑滚动，并将目标条目对齐到列表顶部
 */
class TopSmoothScroller extends LinearSmoothScroller {
    final LinearLayoutManager layoutManager;

    TopSmoothScroller(FastScrollLinearLayoutManager owner, Context context, LinearLayoutManager layoutManager) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    /**
     * Dividing by density keeps the speed constant per dp: at density 2, each pixel takes 0.1 ms.
     */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 每像素0.2毫秒，比默认速度快
        return 0.2f / displayMetrics.density;
    }
}
