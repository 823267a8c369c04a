/*
 * Keyboard listener for BaseActivity. When the keyboard is reported shown it sets the activity's
 * networkUnavailable flag to true, and when hidden it sets it to false. BaseActivity.finish reads
 * that flag to decide whether to delay closing.
 */
package com.caltetia.yaya.common.base;

import app.image.KeyboardHeightObserver;

class ActivityNetworkListener implements KeyboardHeightObserver.KeyboardListener {
    final BaseActivity activity;

    ActivityNetworkListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        activity.networkUnavailable = true;
    }

    @Override
    public void onKeyboardHidden(int keyboardSize) {
        activity.networkUnavailable = false;
    }
}
