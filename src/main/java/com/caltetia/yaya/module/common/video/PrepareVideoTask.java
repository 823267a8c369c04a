/*
 * Hands a play URL to the controller's videoView and starts asynchronous preparation. An exception
 * from either call is only logged, and the task itself never changes the controller's status.
 */
package com.caltetia.yaya.module.common.video;

import com.framework.common.utils.Logger;

/**
 * Sets the play address on the player and starts preparing it off the UI thread; onPrepared of
 * the controller takes over once the player is ready.
 */
class PrepareVideoTask implements Runnable {
    final BaseVideoPlayerController controller;
    final String playUrl;

    PrepareVideoTask(BaseVideoPlayerController controller, String playUrl) {
        this.controller = controller;
        this.playUrl = playUrl;
    }

    @Override
    public void run() {
        try {
            controller.videoView.setDataSource(playUrl);
            // Returns at once; readiness is reported later through the player's prepared callback.
            controller.videoView.prepareAsync();
        } catch (Exception e) {
            Logger.e("", e);
        }
    }
}
