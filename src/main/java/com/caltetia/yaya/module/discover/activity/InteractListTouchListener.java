/*
 * Turns a finished drag into a one-step move in InteractListActivity: on ACTION_UP (action value
 * 1), a positive scrollDeltaX advances currentPosition by one, a negative one steps back, and zero
 * leaves it.
 */
package com.caltetia.yaya.module.discover.activity;

import android.view.MotionEvent;
import android.view.View;

class InteractListTouchListener implements View.OnTouchListener {
    final InteractListActivity activity;

    InteractListTouchListener(InteractListActivity interactListActivity) {
        this.activity = interactListActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case 1:
                if (this.activity.scrollDeltaX > 0.0f) {
                    this.activity.moveToPosition(this.activity.currentPosition + 1);
                } else if (this.activity.scrollDeltaX < 0.0f) {
                    this.activity.moveToPosition(this.activity.currentPosition - 1);
                }
                // Clearing the delta keeps the next gesture from reusing this drag's direction.
                this.activity.scrollDeltaX = 0.0f;
                break;
        }
        // Every event still reaches the activity's gestureDetector, and returning true consumes
        // the touch.
        this.activity.gestureDetector.onTouchEvent(event);
        return true;
    }
}
