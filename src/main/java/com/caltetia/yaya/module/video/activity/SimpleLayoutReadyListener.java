/*
 * Runs once after the player controller's first global layout in SimpleVideoPlayActivity and then
 * resizes the video view.
 */
package com.caltetia.yaya.module.video.activity;

import android.view.ViewTreeObserver;

/**
 * layout监听
 */
class SimpleLayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final SimpleVideoPlayActivity activity;

    SimpleLayoutReadyListener(final SimpleVideoPlayActivity T) {
        activity = T;
    }

    @Override
    public void onGlobalLayout() {
        // Detaching first keeps later layout passes from triggering another resize.
        activity.playerController.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.playerController.resizeVideoView();
    }
}
