/*
 * Connects the register screen's code field to updateRegisterButton. Only afterTextChanged is
 * used, so the check sees the finished text.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rechecks the register button on every edit of the identify code.
 */
class CodeTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	CodeTextWatcher(RegisterActivity activity) {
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
		// Runs on every change, including the edit that clears the field.
		activity.updateRegisterButton();
	}
}
