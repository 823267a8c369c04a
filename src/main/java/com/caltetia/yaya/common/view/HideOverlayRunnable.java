/*
 * Hides the controller's volume and brightness overlay with GONE, so the hidden view also gives up
 * its layout space.
 */
package com.caltetia.yaya.common.view;

import android.view.View;

class HideOverlayRunnable implements Runnable {
    final VideoPlayerController controller;

    HideOverlayRunnable(VideoPlayerController videoPlayerController) {
        this.controller = videoPlayerController;
    }

    @Override
    public void run() {
        this.controller.volumeBrightnessLayout.setVisibility(View.GONE);
    }
}
