/*
 * Shows the clear icon of FeedBackActivity2's nicknameEt field when the field gains focus with
 * text in it, and hides the icon when focus leaves.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class FeedBack2ReplyFocusListener implements View.OnFocusChangeListener {
	final FeedBackActivity2 activity;

	FeedBack2ReplyFocusListener(FeedBackActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// An empty field shows no icon to clear.
			if (activity.nicknameEt.getText().length() > 0) {
				activity.nicknameClearImg.setVisibility(View.VISIBLE);
			}
		}
		else {
			activity.nicknameClearImg.setVisibility(View.GONE);
		}

	}
}
