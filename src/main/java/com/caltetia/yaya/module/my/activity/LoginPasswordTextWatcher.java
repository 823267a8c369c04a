/*
 * Watches passwordEt of LoginActivity after each edit.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The password clear icon follows whether the field has text, and the login button is rechecked on
 * every edit.
 */
class LoginPasswordTextWatcher implements TextWatcher {
	final LoginActivity activity;

	LoginPasswordTextWatcher(LoginActivity activity) {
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
		// Tests passwordEt, not s, so the watcher belongs on that field; length 0 hides
		// passwordClearImg with GONE.
		if (activity.passwordEt.getText().length() > 0) {
			activity.passwordClearImg.setVisibility(View.VISIBLE);
		}
		else {
			activity.passwordClearImg.setVisibility(View.GONE);
		}

		// Always runs after the icon change, including on the edit that empties the password.
		activity.updateButtonState();
	}
}
