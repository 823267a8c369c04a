/*
 * Runs once after the player controller's next global layout and then resizes the video view.
 */
package com.caltetia.yaya.module.video.activity;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseVideoPlayActivity activity;

    LayoutReadyListener(final BaseVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before resizing so the listener fires only once, not on every later layout pass.
        activity.playerController.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.playerController.resizeVideoView();
    }
}
