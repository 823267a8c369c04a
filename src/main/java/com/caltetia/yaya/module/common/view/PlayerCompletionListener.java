/*
 * Completion handler that branches on adSkipped: after an ad it calls stopPlayback(false, false)
 * and then skipAd; after the video it calls stopPlayback(true, false) and sets the replay flag.
 */
package com.caltetia.yaya.module.common.view;

import com.ksyun.media.player.IMediaPlayer;

/**
 * At the end of an ad the video itself starts; at the end of the video playback stops and the
 * replay button shows.
 */
class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {
    final VideoPlayer player;

    PlayerCompletionListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (player.adSkipped.get()) {
            player.stopPlayback(false, false);
            player.skipAd();
        } else {
            player.stopPlayback(true, false);
            player.replayShown.set(true);
        }
    }
}
