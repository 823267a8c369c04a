/*
 * Tip button handler that hides the tip, then either continues after the mobile network warning or
 * retries playback for any other tip.
 */
package com.caltetia.yaya.module.common.view;

import android.view.View;

/**
 * The button of the tip layout: after the mobile network warning it plays on anyway, otherwise it
 * retries.
 */
class ContinueButtonClickListener implements View.OnClickListener {
    final VideoPlayer player;

    ContinueButtonClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (VideoPlayer.TIP.NOT_WIFI == player.tip) {
            player.showTip(VideoPlayer.TIP.HIDE);
            // In the warning case, playback resumes if it was paused or starts fresh otherwise,
            // and only when checkInited returns true.
            if (player.checkInited()) {
                if (player.isPausedStatus()) {
                    player.resumePlay();
                } else {
                    player.start();
                }
            }
        } else {
            player.showTip(VideoPlayer.TIP.HIDE);
            player.play();
        }
    }
}
