/*
 * Hides the controller's durationByUserText view with GONE, which removes it from the layout as
 * well as from sight.
 */
package com.caltetia.yaya.common.view;

import android.view.View;

class HideViewRunnable implements Runnable {
    final VideoPlayerController controller;

    HideViewRunnable(VideoPlayerController videoPlayerController) {
        this.controller = videoPlayerController;
    }

    @Override
    public void run() {
        this.controller.durationByUserText.setVisibility(View.GONE);
    }
}
