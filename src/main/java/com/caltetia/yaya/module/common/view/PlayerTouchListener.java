package com.caltetia.yaya.module.common.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands touches on the player to its gesture detector (tap, double tap, seek, volume,
 * brightness).
 */
class PlayerTouchListener implements View.OnTouchListener {
    final VideoPlayer player;

    PlayerTouchListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (player.gestureDetector == null) {
            return false;
        }
        return player.gestureDetector.onTouchEvent(event);
    }
}
