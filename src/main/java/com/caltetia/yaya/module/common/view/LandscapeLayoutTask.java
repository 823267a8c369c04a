/*
 * Applies three prepared layout params in one pass when run: first the video frame, then the video
 * root, then the player itself. It ends with a call to watchLayoutWhenNotNormal.
 */
package com.caltetia.yaya.module.common.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Applies the full screen sizes computed for landscape, then lets a list player leave its list
 * position.
 */
class LandscapeLayoutTask implements Runnable {
    final VideoPlayer player;
    final RelativeLayout.LayoutParams frameParams;
    final ViewGroup.LayoutParams playerViewParams;
    final ViewGroup.LayoutParams playerParams;

    LandscapeLayoutTask(VideoPlayer player, RelativeLayout.LayoutParams frameParams,
                        ViewGroup.LayoutParams playerViewParams, ViewGroup.LayoutParams playerParams) {
        // The params are stored as given, and each run applies them again.
        this.player = player;
        this.frameParams = frameParams;
        this.playerViewParams = playerViewParams;
        this.playerParams = playerParams;
    }

    @Override
    public void run() {
        player.binding.videoFrame.setLayoutParams(frameParams);
        player.binding.videoRoot.setLayoutParams(playerViewParams);
        player.setLayoutParams(playerParams);
        // Runs last, once all three params are in place.
        player.watchLayoutWhenNotNormal();
    }
}
