/*
 * Handles scale checkbox toggles: cancels the pending auto-hide, re-shows the controls to restart
 * the countdown, then forwards to scaleChangeListener, which must already be set.
 */
package com.prinodor.chat.ui.view;

import android.widget.CompoundButton;

/**
 * 全屏、竖屏切换
 */
class ScaleChangeListener implements CompoundButton.OnCheckedChangeListener {

	final LiveConsoleView console;

	ScaleChangeListener(LiveConsoleView console) {
		this.console = console;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		console.handler.removeCallbacks(console.autoHideTask);
		console.show();
		console.scaleChangeListener.onCheckedChanged(buttonView, isChecked);
	}

}
