/*
 * Shows the clear icon of UpdatePasswordActivity's new-password field when the field gains focus
 * with text in it, and hides the icon when focus leaves.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class NewPasswordFocusListener implements View.OnFocusChangeListener {
	final UpdatePasswordActivity activity;

	NewPasswordFocusListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// An empty field shows no icon to clear.
			if (activity.passwordEdit.getText().length() > 0) {
				activity.passwordClearImage.setVisibility(View.VISIBLE);
			}
		}
		else {
			activity.passwordClearImage.setVisibility(View.GONE);
		}

	}
}
