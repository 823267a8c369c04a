/*
 * Runnable that the control bar and seek bar listeners post with a delay; it clears controlsShown,
 * which hides the bar.
 */
package com.caltetia.yaya.module.common.view;

/**
 * Hides the control bar.
 */
class HideControlsTask implements Runnable {
    final VideoPlayer player;

    HideControlsTask(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.controlsShown.set(false);
    }
}
