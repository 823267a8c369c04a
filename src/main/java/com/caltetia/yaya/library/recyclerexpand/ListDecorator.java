package com.caltetia.yaya.library.recyclerexpand;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * 列表项动画进行时拦截触摸，免得在动画中途点到或滑动列表项
 */
public class ListDecorator implements RecyclerView.OnItemTouchListener {

    private boolean enabled;
    private boolean interceptScrolling;

    /**
     * 动画进行时是否也拦截滚动
     */
    public void setDividerVisible(boolean interceptScrolling) {
        this.interceptScrolling = interceptScrolling;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void attachTo(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!enabled || rv.getItemAnimator() == null || !rv.getItemAnimator().isRunning()) {
            return false;
        }
        return interceptScrolling || e.getActionMasked() != MotionEvent.ACTION_MOVE;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
