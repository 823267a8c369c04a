/*
 * Checked-change listener for the screen-mode toggle. It logs the new checked state and passes it
 * to the event listener's onLiveStateChanged, or only logs when no event listener is set.
 */
package com.caltetia.yaya.module.live.view;

import android.widget.CompoundButton;

import com.framework.common.utils.Logger;

/**
 * 屏幕模式切换按钮的checked改变时的响应listener，将改变后的状态通知事件监听器<br>
 */
class ScaleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final LivePlayController controller;

    ScaleCheckedChangeListener(LivePlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Logger.d("onCheckedChanged", "[liveplay]isChecked = " + isChecked);
        if (controller.eventListener != null) {
            controller.eventListener.onLiveStateChanged(isChecked);
        }
    }

}
