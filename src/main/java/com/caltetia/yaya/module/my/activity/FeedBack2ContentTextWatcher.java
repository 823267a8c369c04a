/*
 * Turns submitBtn of FeedBackActivity2 on or off directly from the contents of contentEt.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the general submit button only while the feedback content has text; its length and the
 * email are checked on submit.
 */
class FeedBack2ContentTextWatcher implements TextWatcher {
	final FeedBackActivity2 activity;

	FeedBack2ContentTextWatcher(FeedBackActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only emptiness counts here: a single space, with length 1, already enables the button.
		activity.submitBtn.setEnabled(activity.contentEt.getText().length() > 0);
	}
}
