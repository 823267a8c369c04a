/*
 * Watches the confirm-password field of UpdatePasswordActivity after each edit.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The confirm-password clear icon follows whether the field has text, and the confirm button is rechecked on every edit.
 */
class ConfirmPasswordTextWatcher implements TextWatcher {
	final UpdatePasswordActivity activity;

	ConfirmPasswordTextWatcher(UpdatePasswordActivity activity) {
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
		// Reads surePasswordEdit rather than s, so this watcher must be attached to that field for
		// the icon to match it. An empty field hides the icon.
		if (activity.surePasswordEdit.getText().length() > 0) {
			activity.surePasswordClearImage.setVisibility(View.VISIBLE);
		}
		else {
			activity.surePasswordClearImage.setVisibility(View.GONE);
		}

		// Runs after the icon update whatever the length, so emptying the field also rechecks the
		// button.
		activity.updateConfirmEnabled();
	}
}
