/*
 * On a click, hides the current tip and hands the retry to the host's activityListener. With no
 * listener attached, the click does nothing, and the tip stays as it was.
 */
package com.caltetia.yaya.module.common.view;

import android.view.View;

/**
 * Retry after a failure: the host page decides how to load the video again.
 */
class RetryButtonClickListener implements View.OnClickListener {
    final VideoPlayer player;

    RetryButtonClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.activityListener != null) {
            player.showTip(VideoPlayer.TIP.HIDE);
            player.activityListener.onPlayerRetry();
        }
    }
}
