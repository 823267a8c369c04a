/*
 * Posts itself again on the player's handler every 1000 ms, each time copying the current position
 * into seekPosition. It stops once the player is not playing or has no holder listener, and it
 * must be posted again to restart.
 */
package com.caltetia.yaya.module.common.view;

/**
 * Moves the progress bar to the current position once a second while playing.
 */
class ProgressUpdateTask implements Runnable {
    final VideoPlayer player;

    ProgressUpdateTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.videoViewHolderListener == null || !player.isPlayingStatus()) {
            return;
        }
        player.seekPosition.set((int) player.getCurrentPosition());
        player.mHandler.postDelayed(this, 1000);
    }
}
