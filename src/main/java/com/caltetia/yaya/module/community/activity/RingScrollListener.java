/*
 * Scroll listener for the ring detail list that shows or hides the activity's back-to-top button
 * on each scroll event, based on how far the list has moved.
 */
package com.caltetia.yaya.module.community.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows the back-to-top button once the list is scrolled further than one screen width, and hides
 * it again near the top.
 */
class RingScrollListener extends RecyclerView.OnScrollListener {

    final RingDetailActivity activity;

    RingScrollListener(RingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This compares the total vertical scroll offset in pixels with the screen width in
        // pixels. With a width of 1080, an offset of 1200 shows the button and an offset of 900
        // hides it.
        boolean far = recyclerView.computeVerticalScrollOffset() > activity.screenWidth;
        activity.toTopButton.setVisibility(far ? View.VISIBLE : View.GONE);
    }
}
