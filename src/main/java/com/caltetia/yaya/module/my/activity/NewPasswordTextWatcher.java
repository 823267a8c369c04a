/*
 * Watches the new-password field of UpdatePasswordActivity and reads that field from the activity
 * rather than from the Editable it receives. After each edit it sets passwordClearImage's
 * visibility and then has the activity re-evaluate the confirm button.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The new-password clear icon follows whether the field has text, and the confirm button is rechecked on every edit.
 */
class NewPasswordTextWatcher implements TextWatcher {
	final UpdatePasswordActivity activity;

	NewPasswordTextWatcher(UpdatePasswordActivity activity) {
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
		if (activity.passwordEdit.getText().length() > 0) {
			activity.passwordClearImage.setVisibility(View.VISIBLE);
		}
		else {
			// GONE rather than INVISIBLE, so an empty field also gives up the icon's layout space.
			activity.passwordClearImage.setVisibility(View.GONE);
		}

		// Runs after every edit, not only when the length crosses zero, so the confirm state
		// always matches the current text.
		activity.updateConfirmEnabled();
	}
}
