/*
 * More button handler that opens the video's own page. It needs both the view holder listener and
 * a live Activity, and does nothing without them.
 */
package com.caltetia.yaya.module.common.view;

import android.app.Activity;
import android.view.View;

import com.caltetia.yaya.module.video.activity.VideoPlayActivity;

/**
 * Opens the playing video's own page (details, comments and related videos).
 */
class MoreButtonClickListener implements View.OnClickListener {
    final VideoPlayer player;

    MoreButtonClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.videoViewHolderListener == null || player.activityListener == null) {
            return;
        }
        Activity activity = player.activityListener.getActivity();
        if (activity != null) {
            // Playback stops before the launch, so the player does not keep running behind the new
            // page.
            player.stop();
            VideoPlayActivity.launch(activity, player.videoViewHolderListener.getVideo());
        }
    }
}
