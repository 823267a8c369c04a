/*
 * Back button handler that forwards the tap to the host page through
 * activityListener.onPlayerBack; with no listener attached, the tap does nothing.
 */
package com.caltetia.yaya.module.common.view;

import android.view.View;

/**
 * The back button of the player hands over to the host page.
 */
class BackButtonClickListener implements View.OnClickListener {
    final VideoPlayer player;

    BackButtonClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.activityListener != null) {
            player.activityListener.onPlayerBack();
        }
    }
}
