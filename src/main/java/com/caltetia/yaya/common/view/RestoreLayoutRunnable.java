/*
 * Reapplies two sets of layout params captured at construction: one for the controller's video
 * view and one for the controller itself.
 */
package com.caltetia.yaya.common.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

class RestoreLayoutRunnable implements Runnable {
    final VideoPlayerController controller;
    final RelativeLayout.LayoutParams layoutParams;
    final ViewGroup.LayoutParams parentParams;

    RestoreLayoutRunnable(VideoPlayerController videoPlayerController, RelativeLayout.LayoutParams layoutParams, ViewGroup.LayoutParams layoutParams2) {
        this.controller = videoPlayerController;
        this.layoutParams = layoutParams;
        this.parentParams = layoutParams2;
    }

    @Override
    public void run() {
        // The video view's RelativeLayout params are set before the controller's own params, so
        // the sizes restored are those captured when this Runnable was built.
        this.controller.videoView.setLayoutParams(this.layoutParams);
        this.controller.setLayoutParams(this.parentParams);
    }
}
