/*
 * Shows or hides emailClearImg of FeedBackActivity2 after each edit of emailEt.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The email clear icon follows whether the field has text; the email is optional, so it does not
 * change the submit button.
 */
class FeedBack2EmailTextWatcher implements TextWatcher {
	final FeedBackActivity2 activity;

	FeedBack2EmailTextWatcher(FeedBackActivity2 activity) {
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
		// Reads emailEt rather than s, so the watcher belongs on that field. Length 0 sets GONE,
		// which also frees the icon's layout space.
		if (activity.emailEt.getText().length() > 0) {
			activity.emailClearImg.setVisibility(View.VISIBLE);
		}
		else {
			activity.emailClearImg.setVisibility(View.GONE);
		}
	}
}
