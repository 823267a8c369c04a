/*
 * Seek-complete callback for the video player. Once the seek lands, it makes the video view's
 * background transparent, resets lastPosition to 0 and sets the controller's status to
 * PLAYER_PREPARED.
 */
package com.caltetia.yaya.common.view;

import android.media.MediaPlayer;

import com.framework.common.utils.Logger;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    final VideoPlayerController controller;

    SeekCompleteListener(VideoPlayerController videoPlayerController) {
        this.controller = videoPlayerController;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        Logger.i("VideoPlayerController", "[videoplay]onPrepared,onSeekComplete");
        this.controller.videoView.setBackgroundResource(android.R.color.transparent);
        this.controller.lastPosition = 0;
        this.controller.mPlayerStatus = VideoPlayerController.PLAYER_STATUS.PLAYER_PREPARED;
    }
}
