/*
 * Watches RegisterActivity's phone field, reading it from the activity rather than from the given
 * Editable. Each edit updates phoneClearImg's visibility and then calls updateRegisterButton.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The phone clear icon follows whether the field has text, and the register button is rechecked on every edit.
 */
class PhoneTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	PhoneTextWatcher(RegisterActivity activity) {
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
		if (activity.phoneEdit.getText().length() > 0) {
			activity.phoneClearImg.setVisibility(View.VISIBLE);
		}
		else {
			// GONE, not INVISIBLE, so an empty field frees the icon's layout space.
			activity.phoneClearImg.setVisibility(View.GONE);
		}

		// Called on every edit, whatever the length, so the button always reflects both fields as
		// they now stand.
		activity.updateRegisterButton();
	}
}
