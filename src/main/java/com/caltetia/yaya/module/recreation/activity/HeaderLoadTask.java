/*
 * Runnable that binds the media detail and the current subscribeId to animLayout, then sets
 * animListener as its join click handler.
 */
package com.caltetia.yaya.module.recreation.activity;

import com.caltetia.yaya.common.bean.MediaDetail;

/**
 * Fills the collapsing media header once the list header is on screen, and hooks up its subscribe
 * button.
 */
class HeaderLoadTask implements Runnable {
    final MediaActivity activity;
    final MediaDetail media;

    HeaderLoadTask(MediaActivity activity, MediaDetail media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void run() {
        // Skipped when the activity is finishing or the header does not exist, so a late run after
        // leaving the page changes nothing.
        if (activity.isFinishing() || activity.animLayout == null) {
            return;
        }
        // subscribeId is read when the task runs, not when it was made.
        activity.animLayout.bindMedia(media, activity.subscribeId);
        activity.animLayout.setOnJoinClick(activity.animListener);
    }
}
