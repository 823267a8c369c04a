/*
 * Tracks a list's vertical scroll for the activity by adding each dy to currentScrollY. When
 * scrolling stops, it copies that into lastScrollY unless the tools are hidden, then reports the
 * total through onScrollPosition.
 */
package com.caltetia.yaya.module.common.webview;

import android.support.v7.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {

    final BaseExtendWebActivity activity;

    ScrollListener(BaseExtendWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (!activity.toolsHidden) {
                activity.lastScrollY = activity.currentScrollY;
            }
            activity.onScrollPosition(activity.currentScrollY);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This is a running total from the field's starting value, so moves of +30 and then -10
        // leave it 20 higher.
        activity.currentScrollY += dy;
    }
}
