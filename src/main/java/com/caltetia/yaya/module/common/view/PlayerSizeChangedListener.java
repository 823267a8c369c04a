/*
 * Turns each video size report into the player's sizeState: 1 when the frame is taller than wide,
 * 0 otherwise.
 */
package com.caltetia.yaya.module.common.view;

import com.ksyun.media.player.IMediaPlayer;

/**
 * Records whether the playing video is portrait (1) or landscape (0) shaped, for the layout.
 */
class PlayerSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final VideoPlayer player;

    PlayerSizeChangedListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        // A report with a zero side leaves the previous state as it was. A square 640x640 frame
        // gives 0.
        if (width > 0 && height > 0) {
            player.sizeState.set(height > width ? 1 : 0);
        }
    }
}
