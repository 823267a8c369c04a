/*
 * Touch listener that lets the activity's GestureDetector observe each editor touch without taking
 * it.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the editor's touches to the single-tap detector, which focuses the last edited field and
 * closes the emoji panel; the editor still handles every touch itself.
 */
class RichEditorTouchListener implements View.OnTouchListener {

    final PublishPostsActivity activity;
    final GestureDetector gesture;

    RichEditorTouchListener(PublishPostsActivity activity, GestureDetector gesture) {
        this.activity = activity;
        this.gesture = gesture;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gesture.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the editor still receives and handles it
        // normally.
        return false;
    }
}
