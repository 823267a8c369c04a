/*
 * Handler for the big play button; player.play decides whether to start or pause, and the control
 * bar handler uses the same call.
 */
package com.caltetia.yaya.module.common.view;

import android.view.View;

/**
 * The big play button starts (or pauses) the video.
 */
class PlayButtonClickListener implements View.OnClickListener {
    final VideoPlayer player;

    PlayButtonClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.play();
    }
}
