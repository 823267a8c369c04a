/*
 * Shows the clear icon of FeedBackActivity's email field when the field gains focus with text in
 * it, and hides the icon when focus leaves.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class FeedBackContentFocusListener implements View.OnFocusChangeListener {
	final FeedBackActivity activity;

	FeedBackContentFocusListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// An empty field shows no icon to clear.
			if (activity.emailEdit.getText().length() > 0) {
				activity.emailClearImage.setVisibility(View.VISIBLE);
			}
		}
		else {
			activity.emailClearImage.setVisibility(View.GONE);
		}

	}
}
