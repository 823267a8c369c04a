/*
 * Clears the player's loading flag and copies its current playback position into seekPosition
 * whenever a seek finishes.
 */
package com.caltetia.yaya.module.common.view;

import com.ksyun.media.player.IMediaPlayer;

/**
 * After a seek the buffering spinner goes away and the progress follows the new position.
 */
class PlayerSeekCompleteListener implements IMediaPlayer.OnSeekCompleteListener {
    final VideoPlayer player;

    PlayerSeekCompleteListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        player.loading.set(false);
        // The position is narrowed to int, because seekPosition holds int values.
        player.seekPosition.set((int) player.getCurrentPosition());
    }
}
