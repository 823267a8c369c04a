/*
 * Shows the clear icon of FeedBackActivity2's phoneEt field when the field gains focus with text
 * in it, and hides the icon when focus leaves.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class FeedBack2ContactFocusListener implements View.OnFocusChangeListener {
	final FeedBackActivity2 activity;

	FeedBack2ContactFocusListener(FeedBackActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// An empty field shows no icon to clear.
			if (activity.phoneEt.getText().length() > 0) {
				activity.phoneClearImg.setVisibility(View.VISIBLE);
			}
		}
		else {
			activity.phoneClearImg.setVisibility(View.GONE);
		}
	}
}
