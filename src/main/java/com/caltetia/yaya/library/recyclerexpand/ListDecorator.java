/*
 * Registers itself as an item-touch listener on a RecyclerView. It claims a gesture only while
 * both flags are set and the list reports running item animations. A claimed gesture goes to the
 * empty onTouchEvent, so it is dropped. Both flags start false, so nothing is blocked until both
 * are set.
 */
package com.caltetia.yaya.library.recyclerexpand;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Keeps touches away from a list while its rows are animating, so a row being removed or moved
 * can't be tapped or swiped.
 */
public class ListDecorator implements RecyclerView.OnItemTouchListener {

    private boolean interceptScrolling;
    private boolean enabled;
    private RecyclerView recyclerView;

    public void setInterceptScrolling(boolean interceptScrolling) {
        this.interceptScrolling = interceptScrolling;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnItemTouchListener(this);
    }

    public void release() {
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(this);
            recyclerView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Checked on each intercepted event. Once this returns true, the rest of that gesture goes
        // to onTouchEvent and no longer reaches the rows.
        return enabled && interceptScrolling && rv.isAnimating();
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
