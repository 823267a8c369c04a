/*
 * Scroll listener calling animateViewState on zanImage after each scroll, with state 1 while
 * isListAtBottom holds and 0 otherwise.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Fades the gift icon out while the list is at its bottom and back in elsewhere, once the gift
 * icon is in use.
 */
class ListScrollListener extends RecyclerView.OnScrollListener {
    final SupportDetailActivity activity;

    ListScrollListener(SupportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Does nothing until both views exist and wantSupportButton is visible; after that the
        // call repeats on every scroll event.
        if (activity.zanImage == null || activity.wantSupportButton == null
                || activity.wantSupportButton.getVisibility() != View.VISIBLE) {
            return;
        }
        activity.animateViewState(activity.zanImage, activity.isListAtBottom() ? 1 : 0);
    }
}
