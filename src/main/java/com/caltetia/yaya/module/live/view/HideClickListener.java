/*
 * Click listener that reports the live stream as ended to the event listener and then hides the
 * controls at once; both steps are skipped when no event listener is set.
 */
package com.caltetia.yaya.module.live.view;

import android.view.View;

/**
 * 隐藏界面的listener<br>
 */
class HideClickListener implements View.OnClickListener {

    final LivePlayController controller;

    HideClickListener(LivePlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.eventListener != null) {
            controller.eventListener.onLiveEnded();
            controller.hideControlsNow();
        }
    }

}
