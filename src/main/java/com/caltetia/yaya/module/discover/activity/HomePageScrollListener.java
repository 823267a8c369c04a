/*
 * Passes each vertical scroll step of the home page list to the activity's title bar, which
 * updates itself relative to that movement.
 */
package com.caltetia.yaya.module.discover.activity;

import android.support.v7.widget.RecyclerView;

class HomePageScrollListener extends RecyclerView.OnScrollListener {

    final InteractStarHomePageActivity activity;

    HomePageScrollListener(InteractStarHomePageActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only dy is forwarded; horizontal movement is ignored.
        activity.titleBar.onScrollRelative(recyclerView,dy);
    }

}
