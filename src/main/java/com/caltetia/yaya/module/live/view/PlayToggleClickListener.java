/*
 * Play-button click handler that picks its action from the network state and the message handler's
 * status. Without a connection it shows a toast, but only when the activity is a
 * BaseFragmentActivity. With a connection it may resume or restart playback.
 */
package com.caltetia.yaya.module.live.view;

import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.caltetia.yaya.common.base.BaseFragmentActivity;

/**
 * 播放按钮的点击响应：无网络时提示用户；有网络时根据当前状态恢复播放，或在出错状态下重新开始播放<br>
 */
class PlayToggleClickListener implements View.OnClickListener {

    final LivePlayController controller;

    PlayToggleClickListener(LivePlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        Logger.i("[liveplay] status = %d", controller.messageHandler.getStatus());
        if (NetworkUtils.getInstance().isConnected()) {
            // A connected device whose controller flag still says no network makes the click do
            // nothing.
            if (!controller.hasNetwork) {
                return;
            }
            // Off Wi-Fi, the cache is disabled and MSG_RESET_LEFT is queued before resume() is
            // called.
            if (!controller.isWifi) {
                controller.cacheManager.setEnabled(false);
                controller.messageHandler.sendEmptyMessage(LivePlayController.MessageHandler.MSG_RESET_LEFT);
                controller.resume();
                return;
            }
            // On Wi-Fi only the MSG_PLAY_FAILED status acts. A started call switches to the URL
            // for the current definition, otherwise start() begins afresh. Any other status leaves
            // the click with no effect.
            if (LivePlayController.MessageHandler.MSG_PLAY_FAILED == controller.messageHandler.getStatus()) {
                if (controller.callStarted) {
                    controller.switchUrl(controller.getLiveUrl(controller.definition));
                } else {
                    controller.start();
                }
            }
            return;
        }
        if (controller.mActivity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) controller.mActivity).showToastRes(R.string.net_unconnected_please_check_settings);
        }
    }
}
