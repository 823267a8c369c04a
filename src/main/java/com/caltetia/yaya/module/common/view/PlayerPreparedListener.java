/*
 * Prepared handler: it attaches the seek listener, starts playback, applies pendingPosition once,
 * then posts the progress task and the resume task.
 */
package com.caltetia.yaya.module.common.view;

import com.framework.common.utils.Logger;
import com.ksyun.media.player.IMediaPlayer;

/**
 * Once the source is prepared, starts playing, goes back to the saved position if there is one,
 * and starts the progress and stall checks.
 */
class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    final VideoPlayer player;

    PlayerPreparedListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Logger.d("[vp]prepared");
        if (mp != null) {
            mp.setOnSeekCompleteListener(player.seekCompleteListener);
        }
        player.binding.videoView.start();
        // pendingPosition is cleared after use, so a later prepare does not seek again. The zero
        // that PlayVideoTask sets for ads means playback starts from the beginning.
        if (player.pendingPosition > 0) {
            player.binding.videoView.seekTo(player.pendingPosition);
            player.pendingPosition = 0;
        }
        player.mHandler.post(player.progressTask);
        player.mHandler.post(player.resumeTask);
    }
}
