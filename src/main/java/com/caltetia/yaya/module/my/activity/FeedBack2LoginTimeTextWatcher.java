/*
 * Calls updateSubmitState of FeedBackActivity2 after each change to the login time field.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rechecks the detailed submit button whenever the picked login time changes.
 */
class FeedBack2LoginTimeTextWatcher implements TextWatcher {
	final FeedBackActivity2 activity;

	FeedBack2LoginTimeTextWatcher(FeedBackActivity2 activity) {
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
		// TextWatcher also fires for text set from code, so filling in a picked time runs the
		// check.
		activity.updateSubmitState();
	}
}
