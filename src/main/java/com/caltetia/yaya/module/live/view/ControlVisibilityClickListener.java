/*
 * Click listener that toggles the controller's definition layout: a visible layout is hidden, and
 * a hidden one is shown unless the message handler reports the live stream as complete.
 */
package com.caltetia.yaya.module.live.view;

import android.view.View;

import com.framework.common.utils.Logger;

/**
 * 显示/隐藏清晰度布局界面的listener，点击后根据当前界面判断是隐藏还是显示界面<br>
 */
class ControlVisibilityClickListener implements View.OnClickListener {

    final LivePlayController controller;

    ControlVisibilityClickListener(LivePlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        boolean visible = controller.definitionLayout.getVisibility() == View.VISIBLE;
        if (visible) {
            controller.hideDefinitionLayout();
        } else {
            // When the status equals MSG_LIVE_COMPLETE the click is logged and ignored, so the
            // layout stays hidden.
            if (LivePlayController.MessageHandler.MSG_LIVE_COMPLETE == controller.messageHandler.getStatus()) {
                Logger.e("swich", "[liveplay] live complete");
                return;
            }
            controller.showDefinitionLayout();
        }
    }

}
