/*
 * Registered on the player so the controller learns when a seek ends. It then reveals the video
 * surface, forgets the resume point and marks the player prepared.
 */
package com.caltetia.yaya.module.common.video;

import com.framework.common.utils.Logger;
import com.ksyun.media.player.IMediaPlayer;

/**
 * After a seek completes the video background turns transparent, the saved position is cleared
 * and the player counts as prepared again.
 */
class SeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
    final BaseVideoPlayerController controller;

    SeekCompleteListener(BaseVideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        Logger.i("VideoPlayerController", "[videoplay]onSeekComplete");
        // A transparent background lets the video frames show through.
        controller.videoView.setBackgroundResource(android.R.color.transparent);
        controller.lastPosition = 0;
        controller.playerStatus = BaseVideoPlayerController.PLAYER_STATUS.PLAYER_PREPARED;
    }
}
