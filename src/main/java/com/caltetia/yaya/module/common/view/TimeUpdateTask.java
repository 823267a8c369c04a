/*
 * Polls every 200 ms until the position rises above zero. It then sets started, clears finished
 * and loading, and stops posting itself.
 */
package com.caltetia.yaya.module.common.view;

/**
 * Waits for the first played frame: once the position moves the video counts as started and the
 * loading spinner goes away.
 */
class TimeUpdateTask implements Runnable {
    final VideoPlayer player;

    TimeUpdateTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // A stopped player ends the polling here; the task has to be posted again to resume.
        if (player.videoViewHolderListener == null || !player.isPlayingStatus()) {
            return;
        }
        if (player.getCurrentPosition() > 0) {
            player.started.set(true);
            player.finished.set(false);
            player.loading.set(false);
        } else {
            player.mHandler.postDelayed(this, 200);
        }
    }
}
