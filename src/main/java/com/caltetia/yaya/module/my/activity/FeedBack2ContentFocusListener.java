/*
 * Shows the clear icon of FeedBackActivity2's emailEt field when the field gains focus with text
 * in it, and hides the icon when focus leaves.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class FeedBack2ContentFocusListener implements View.OnFocusChangeListener {
	final FeedBackActivity2 activity;

	FeedBack2ContentFocusListener(FeedBackActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// An empty field shows no icon to clear.
			if (activity.emailEt.getText().length() > 0) {
				activity.emailClearImg.setVisibility(View.VISIBLE);
			}
		}
		else {
			activity.emailClearImg.setVisibility(View.GONE);
		}

	}
}
