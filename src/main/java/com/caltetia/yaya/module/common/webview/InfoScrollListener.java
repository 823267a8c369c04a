/*
 * Forwards both RecyclerView scroll callbacks unchanged to the activity's onScrollStateChanged and
 * onScrolled. All scroll handling therefore lives in LocalInfoWebActivity, and this listener keeps
 * no state of its own.
 */
package com.caltetia.yaya.module.common.webview;

import android.support.v7.widget.RecyclerView;

/**
 * Hands the article list's scroll events to the page, which plays or stops the ad video and fades
 * the title bar.
 */
class InfoScrollListener extends RecyclerView.OnScrollListener {
    final LocalInfoWebActivity activity;

    InfoScrollListener(LocalInfoWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        activity.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.onScrolled(recyclerView, dx, dy);
    }
}
