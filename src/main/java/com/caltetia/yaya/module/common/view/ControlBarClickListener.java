/*
 * Play/pause handler for the control bar.
 */
package com.caltetia.yaya.module.common.view;

import android.view.View;

/**
 * The play/pause button of the control bar toggles playback and keeps the controls shown for the
 * full delay again.
 */
class ControlBarClickListener implements View.OnClickListener {
    final VideoPlayer player;

    ControlBarClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.play();
        // Removing the pending hide before posting again restarts the 3000 ms countdown, so no
        // earlier hide stays queued to fire sooner.
        player.mHandler.removeCallbacks(player.hideControlsTask);
        player.mHandler.postDelayed(player.hideControlsTask, 3000);
    }
}
