/*
 * Runnable that resizes the live player, applying the inner layout parameters to the controller's
 * video surface view and the outer parameters to the controller itself.
 */
package com.caltetia.yaya.module.live.view;

import android.view.ViewGroup;

/**
 * 改变播放界面大小的runnable<br>
 */
class ApplyLayoutParamsRunnable implements Runnable {

    final LivePlayController controller;
    final ViewGroup.LayoutParams innerParams;
    final ViewGroup.LayoutParams outerParams;

    ApplyLayoutParamsRunnable(LivePlayController controller, ViewGroup.LayoutParams innerParams, ViewGroup.LayoutParams outerParams) {
        this.controller = controller;
        this.innerParams = innerParams;
        this.outerParams = outerParams;
    }

    @Override
    public void run() {
        // The surface is resized before its container, and both changes happen within the same
        // run.
        controller.videoSurfaceView.setLayoutParams(innerParams);
        controller.setLayoutParams(outerParams);
    }

}
