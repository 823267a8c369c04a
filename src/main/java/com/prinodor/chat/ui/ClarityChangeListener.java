/*
 * Reacts to the clarity radio group only by logging the checked id under the activity's TAG.
 */
package com.prinodor.chat.ui;

import android.util.Log;
import android.widget.RadioGroup;

/**
 * 清晰度选择：本聊天室没有接播放流，只记下所选的清晰度。
 */
class ClarityChangeListener implements RadioGroup.OnCheckedChangeListener {

	final YayaChatActivity activity;

	ClarityChangeListener(YayaChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.d(activity.TAG, "definition checked: " + checkedId);
	}
}
