/*
 * Marks the controls shown and restarts the 3000 ms countdown for hideControlsTask. Any pending
 * hide is removed first, so repeated calls push the hide back instead of stacking several.
 */
package com.caltetia.yaya.module.common.view;

/**
 * Shows the control bar and schedules its automatic hide.
 */
class ShowControlsTask implements Runnable {
    final VideoPlayer player;

    ShowControlsTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.controlsShown.set(true);
        player.mHandler.removeCallbacks(player.hideControlsTask);
        player.mHandler.postDelayed(player.hideControlsTask, 3000);
    }
}
