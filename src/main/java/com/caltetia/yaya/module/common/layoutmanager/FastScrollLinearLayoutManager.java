/*
 * Lays out items as a standard LinearLayoutManager, with every constructor delegating unchanged.
 * It replaces smooth scrolling to a position with a TopSmoothScroller built from this manager and
 * the RecyclerView's context.
 */
package com.caltetia.yaya.module.common.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 基础线性LinearLayoutManager 重写smoothScrollToPosition方法 使用自定义的SmoothScroller
 */
public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public FastScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FastScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is created on each call and given the target position before
        // startSmoothScroll runs it.
        LinearSmoothScroller smoothScroller = new TopSmoothScroller(this, recyclerView.getContext(),this);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
