package com.caltetia.yaya.module.star.activity;

import android.view.View;

class StarHomeRefreshRunnable implements Runnable {

    final StarHomeActivity activity;

    StarHomeRefreshRunnable(final StarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The header follows the first child while the first item is visible; otherwise the title
        // is made fully opaque.
        if (app.image.RecyclerViewHelper.findVisibleItemPositions(activity.listView, false, true)[0] == 0) {
            View sView = activity.listView.getChildAt(0);
            activity.header.updateHeader(activity.listView, sView.getTop());
        } else {
            activity.header.setTitleAlpha(1f);
        }
    }
}
