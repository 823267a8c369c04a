/*
 * Passes touches to the activity's gesture detector and returns whether it consumed them. On
 * finger lift it first tells the player controller's gesture listener.
 */
package com.caltetia.yaya.module.live.activity;

import android.view.MotionEvent;
import android.view.View;

class LiveTouchListener implements View.OnTouchListener{
    final BaseLivePlayActivity activity;

    LiveTouchListener(BaseLivePlayActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            activity.livePlayController.getGestureListener().onActionUp();
        }
        return activity.gestureDetector.onTouchEvent(event);
    }
}
