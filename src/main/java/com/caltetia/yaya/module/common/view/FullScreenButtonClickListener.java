/*
 * Full screen button handler that flips the host Activity's requested orientation: landscape goes
 * to portrait, and any other state goes to landscape. Without an activityListener or an Activity,
 * it does nothing.
 */
package com.caltetia.yaya.module.common.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * Switches the host page between portrait and landscape (full screen) playback.
 */
class FullScreenButtonClickListener implements View.OnClickListener {
    final VideoPlayer player;

    FullScreenButtonClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (player.activityListener == null) {
            return;
        }
        Activity activity = player.activityListener.getActivity();
        if (activity != null) {
            // Requesting a fixed orientation also keeps the sensor from rotating the page until
            // another orientation is requested.
            activity.setRequestedOrientation(player.isLandscape()
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
