/*
 * Feeds every touch on the player view to its gesture detector and returns the detector's answer
 * as the consumed flag. A lifted or cancelled pointer is also passed on to the gesture listener.
 */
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
        // Until the detector exists, the touch is returned as not consumed, so other handlers of
        // the view still receive it.
        if (player.gestureDetector == null) {
            return false;
        }
        boolean handled = player.gestureDetector.onTouchEvent(event);
        // The end of a seek or of a volume / brightness drag is only known from the lifted finger.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            player.gestureListener.onActionUp();
        }
        return handled;
    }
}
