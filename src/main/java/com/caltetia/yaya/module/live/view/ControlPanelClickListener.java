/*
 * Click listener that turns any click into a fullscreen-toggle request on the controller's event
 * listener; with no event listener set, the click does nothing.
 */
package com.caltetia.yaya.module.live.view;

import android.view.View;

/**
 * 点击后通知事件监听器的listener<br>
 */
class ControlPanelClickListener implements View.OnClickListener {

    final LivePlayController controller;

    ControlPanelClickListener(LivePlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.eventListener != null) {
            controller.eventListener.onFullscreenToggle();
        }
    }

}
