/*
 * Tracks how far the detail list has scrolled, in the activity's currentTabIndex field. That
 * offset and the first visible row then toggle the send-note animation view and the back-to-top
 * button.
 */
package com.caltetia.yaya.module.discover.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.image.RecyclerViewHelper;

class StarGameDetailScrollListener extends RecyclerView.OnScrollListener {

    final StarGameDetailActivity activity;

    final int scrollThreshold;

    StarGameDetailScrollListener(StarGameDetailActivity _activity, int _scrollThreshold) {
        activity = _activity;
        scrollThreshold = _scrollThreshold;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView,dx,dy);
        // currentTabIndex holds a running sum of dy values in pixels. It is forced back to 0
        // whenever the helper reports the list at its top, so accumulated error cannot keep the
        // button visible there.
        activity.currentTabIndex += dy;
        if(RecyclerViewHelper.getScrollOffset(recyclerView) == 0){
            activity.currentTabIndex = 0;
        }
        // Only on tab 0: a first visible row of 2 or more starts the animation view, and rows 0 or
        // 1 hide it. NO_POSITION (-1) leaves it unchanged.
        if(activity.tabLayout.getCurrentTab() == 0) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            if(firstVisibleItemPosition >= 2) {
                activity.sendNoteAnimView.startAnimation();
            }else if(firstVisibleItemPosition >= 0) {
                activity.sendNoteAnimView.setVisibility(View.INVISIBLE);
            }
        }

        // The button appears once the offset exceeds three thresholds. For example, with a
        // threshold of 200 it shows past 600 pixels and hides at 600 or less.
        if(activity.currentTabIndex > scrollThreshold * 3) {
            activity.toTopBtn.setVisibility(View.VISIBLE);
        }else{
            activity.toTopBtn.setVisibility(View.GONE);
        }
    }

}
