/*
 * Completion step for the video controller that first logs whether an ad video was playing.
 */
package com.caltetia.yaya.common.view;

import com.framework.common.utils.Logger;

class CompletionRunnable implements Runnable {
    final VideoPlayerController controller;

    CompletionRunnable(VideoPlayerController videoPlayerController) {
        this.controller = videoPlayerController;
    }

    @Override
    public void run() {
        Logger.i("VideoPlayerController", String.format("[videoplay][onCompletion]isPlayVideoAd=%s", new Object[]{Boolean.valueOf(this.controller.isAdVideo)}));
        // An ad video ends through onAdCompleted; otherwise the player listener gets
        // onControlsToggled with the controller's autoPlayNext flag.
        if (this.controller.isAdVideo) {
            this.controller.onAdCompleted();
        } else {
            this.controller.playerControllerListener.onControlsToggled(this.controller.autoPlayNext);
        }
    }
}
