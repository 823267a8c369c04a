/*
 * Error handler that logs the what and extra codes, stops playback and shows the error tip.
 */
package com.caltetia.yaya.module.common.view;

import com.framework.common.utils.Logger;
import com.ksyun.media.player.IMediaPlayer;

/**
 * A playback error stops the player and shows the error tip.
 */
class PlayerErrorListener implements IMediaPlayer.OnErrorListener {
    final VideoPlayer player;

    PlayerErrorListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Logger.e("[vp]play error what=%d extra=%d", what, extra);
        player.stopPlayback(false, false);
        player.showTip(VideoPlayer.TIP.PLAY_ERROR);
        // Returning true reports the error to the player as handled.
        return true;
    }
}
