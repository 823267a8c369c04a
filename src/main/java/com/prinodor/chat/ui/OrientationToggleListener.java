/*
 * Requests a fixed landscape or portrait orientation from the checked state. The sensor won't
 * rotate the screen away from that orientation until the other one is requested.
 */
package com.prinodor.chat.ui;

import android.content.pm.ActivityInfo;
import android.widget.CompoundButton;

/**
 * 全屏按钮：选中转横屏，取消回竖屏；布局由 onConfigurationChanged 调整。
 */
class OrientationToggleListener implements CompoundButton.OnCheckedChangeListener {

	final YayaChatActivity activity;

	OrientationToggleListener(YayaChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.setRequestedOrientation(isChecked ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
