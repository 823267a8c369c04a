/*
 * Only afterTextChanged acts, calling back into ReportActivity so the submit button follows the
 * fields' contents; the other two callbacks do nothing.
 */
package com.caltetia.yaya.module.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-runs the report screen's submit-button check after every edit of its text fields.
 */
class ReportTextWatcher implements TextWatcher {
	final ReportActivity activity;

	ReportTextWatcher(ReportActivity activity) {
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
		// Fires after every change, including setText calls made by code.
		activity.updateSubmitEnabled();
	}
}
