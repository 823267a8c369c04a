/*
 * Handles danmu checkbox toggles: cancels the pending auto-hide, re-shows the controls so a new
 * countdown starts, then forwards the change to the console's listener if set.
 */
package com.prinodor.chat.ui.view;

import android.widget.CompoundButton;

/**
 * 弹幕开关
 */
class DanmuChangeListener implements CompoundButton.OnCheckedChangeListener {

	final LiveConsoleView console;

	DanmuChangeListener(LiveConsoleView console) {
		this.console = console;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		console.handler.removeCallbacks(console.autoHideTask);
		console.show();
		if (console.danmuChangeListener != null) {
			console.danmuChangeListener.onCheckedChanged(buttonView, isChecked);
		}
	}
	
}
