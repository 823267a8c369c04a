/*
 * Sends touch events on the game view to a GestureDetector only while the countdown runs. On each
 * finger lift it moves noodleView back to zero Y translation and clears the last scroll distance.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class FansGameTouchListener implements View.OnTouchListener {

    final FansGameActivity activity;

    final GestureDetector detector;

    FansGameTouchListener(final FansGameActivity activity, final GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are consumed even when not ticking, so nothing underneath reacts before the
        // countdown starts.
        if (!activity.isTicking) return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                com.nineoldandroids.view.ViewHelper.setTranslationY(activity.noodleView, 0f);
                if (activity.lastScrollDistance < 0f) {
                } else if (activity.lastScrollDistance > 0f) {
                }
                // Clearing the distance on lift makes each new gesture start from zero.
                activity.lastScrollDistance = 0f;
                break;
        }

        detector.onTouchEvent(event);
        return true;
    }
}
