/*
 * Samples the playback position every 1000 ms on the player's handler. Once started is set, it
 * marks loading whenever the position equals the sample taken a second earlier.
 */
package com.caltetia.yaya.module.common.view;

/**
 * Checks once a second whether playback moves on; while the position stands still the loading
 * spinner shows.
 */
class ResumeCheckTask implements Runnable {
    final VideoPlayer player;
    /**
     * Holds -1 until the first sample. It is reset whenever polling stops, so a new run never
     * compares against a position from an earlier run.
     */
    private long lastPosition = -1;

    ResumeCheckTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.videoViewHolderListener == null || !player.isPlayingStatus()) {
            lastPosition = -1;
            return;
        }
        long position = player.getCurrentPosition();
        if (player.started.get()) {
            player.loading.set(position == lastPosition);
        }
        lastPosition = position;
        player.mHandler.postDelayed(this, 1000);
    }
}
