/*
 * Updates the star home screen's scroll-dependent views on each scroll. It moves the header with
 * the first child, keeps a running scroll distance, toggles the floating bar around
 * triggerPosition and shows the back-to-top button once the list is far enough down. Every scroll
 * state change is passed to the activity's onScrollIdle.
 */
package com.caltetia.yaya.module.star.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class StarHomeScrollListener extends RecyclerView.OnScrollListener {

    final StarHomeActivity activity;

    StarHomeScrollListener(final StarHomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // scrollDistance adds every dy, so it tracks the net offset and is reset to 0 when the
        // first item is completely visible again.
        activity.scrollDistance += dy;
        // While the first item is visible, the header follows the first child's top edge.
        if (app.image.RecyclerViewHelper.findVisibleItemPositions(recyclerView, false, true)[0] == 0) {
            View sView = recyclerView.getChildAt(0);
            activity.header.updateHeader(recyclerView, sView.getTop());
        }
        if (app.image.RecyclerViewHelper.findVisibleItemPositions(recyclerView, true, true)[0] == 0) {
            activity.scrollDistance = 0;
        }
        // A triggerPosition of -1 turns the floating bar logic off; even when it is on, the bar
        // changes only in config mode 1.
        if (-1 != activity.triggerPosition) {
            // The cast requires a LinearLayoutManager.
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            // Example: with triggerPosition 5, the bar shows once item 5 or later is first visible
            // and turns INVISIBLE when item 0 to 4 is first.
            if (firstPosition >= activity.triggerPosition) {
                if (1 == activity.config.getMode()) {
                    activity.floatingBar.show();
                }
            } else if (firstPosition >= 0){
                if (1 == activity.config.getMode()) {
                    activity.floatingBar.setVisibility(View.INVISIBLE);
                }
            }
        }
        // With a scrollThreshold of 100, the button appears once net scrolling reaches 300 pixels
        // and hides again below that.
        if (activity.scrollDistance >= activity.scrollThreshold * 3) {
            activity.backToTop.setVisibility(View.VISIBLE);
        } else {
            activity.backToTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Every state change, including drag and settle, reaches onScrollIdle, and newState is not
        // passed on.
        activity.onScrollIdle();
    }
}
