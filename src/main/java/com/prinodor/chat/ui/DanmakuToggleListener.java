/*
 * Shows or hides the chat activity's danmaku view when a toggle changes. Turning it on resumes a
 * prepared, paused view and then shows it. Turning it off pauses a prepared view and clears what
 * is on screen, then hides it.
 */
package com.prinodor.chat.ui;

import android.widget.CompoundButton;

class DanmakuToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	final YayaChatActivity activity;
	
	DanmakuToggleListener(YayaChatActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (isChecked) {
			// Resume runs only when all three checks pass; a view that is not paused, or not yet
			// prepared, is just shown.
			if (activity.danmakuView != null && activity.danmakuView.isPrepared()
					&& activity.danmakuView.isPaused()) {
				activity.danmakuView.resume();
			}
			activity.danmakuView.show();
		} else {
			if (activity.danmakuView != null && activity.danmakuView.isPrepared()) {
				activity.danmakuView.pause();
				activity.danmakuView.clearDanmakusOnScreen();
			}
			activity.danmakuView.hide();
		}
	}

}
