/*
 * Click listener for the share button. It logs the click and calls the event listener's
 * onShareClick, and does nothing at all, not even logging, when no event listener is set.
 */
package com.caltetia.yaya.module.live.view;

import android.view.View;

import com.framework.common.utils.Logger;

/**
 * 点击了分享按钮的响应listener<br>
 */
class ShareClickListener implements View.OnClickListener {

    final LivePlayController controller;

    ShareClickListener(LivePlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.eventListener != null) {
            Logger.d("shareClick", "[liveplay]shareClick");
            controller.eventListener.onShareClick();
        }
    }

}
