/*
 * Passes key events from the dialog it is attached to on to the activity's onKeyUp.
 */
package com.caltetia.yaya.module.star.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FansGameKeyListener implements DialogInterface.OnKeyListener {

    final FansGameActivity activity;

    FansGameKeyListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // onKey fires for both down and up events, and each one goes to onKeyUp; its result tells
        // the dialog whether the key was consumed.
        return activity.onKeyUp(keyCode, event);
    }
}
