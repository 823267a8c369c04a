/*
 * Touch interceptor for StarSwitchPopup that returns false for every event, so touches continue on
 * to the popup's normal handling.
 */
package com.caltetia.yaya.common.view;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    final StarSwitchPopup me;

    PopupTouchListener(StarSwitchPopup starSwitchPopup) {
        this.me = starSwitchPopup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
