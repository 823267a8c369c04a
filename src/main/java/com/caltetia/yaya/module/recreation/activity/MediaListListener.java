/*
 * Scroll listener that passes each dx and dy unchanged to animLayout.onScrolled, so the header
 * follows the list; scrolls before animLayout exists are dropped.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.support.v7.widget.RecyclerView;

/**
 * Hands every list scroll to the collapsing media header.
 */
class MediaListListener extends RecyclerView.OnScrollListener {
    final MediaActivity activity;

    MediaListListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (activity.animLayout != null) {
            activity.animLayout.onScrolled(dx, dy);
        }
    }
}
