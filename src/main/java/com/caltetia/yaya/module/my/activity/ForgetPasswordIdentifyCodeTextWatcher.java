/*
 * Connects the code field of ForgetPasswordActivity to updateButtonState, which the phone,
 * password and confirm-password watchers also call.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rechecks the confirm button on every edit of the identify code.
 */
class ForgetPasswordIdentifyCodeTextWatcher implements TextWatcher {
	final ForgetPasswordActivity activity;

	ForgetPasswordIdentifyCodeTextWatcher(ForgetPasswordActivity activity) {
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
		// Called with no arguments, so the check reads all the fields itself.
		activity.updateButtonState();
	}
}
