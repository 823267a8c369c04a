/*
 * Click listener that alternates the media player's video scaling mode between crop-to-fill and
 * fit, using the controller's bufferPosition counter as the toggle state.
 */
package com.caltetia.yaya.module.live.view;

import android.media.MediaPlayer;
import android.view.View;

import com.framework.common.utils.Logger;

/**
 * 显示模式的点击listener，切换显示模式<br>
 */
class ScaleModeClickListener implements View.OnClickListener {

    final LivePlayController controller;

    ScaleModeClickListener(LivePlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // Parity is taken before the increment, so an even counter selects fit and an odd one
        // selects cropping. For example, 0 gives fit and leaves 1, so the next click crops. The
        // counter advances even without a media player.
        int curPosition = controller.bufferPosition % 2;
        controller.bufferPosition++;
        if (controller.mediaPlayer != null) {
            if (curPosition == 1) {
                Logger.d("set video scale mode", "[liveplay]change to VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING");
                controller.mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            } else {
                Logger.d("set video scale mode", "[liveplay]change to VIDEO_SCALING_MODE_SCALE_TO_FIT");
                controller.mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            }
        }

    }

}
