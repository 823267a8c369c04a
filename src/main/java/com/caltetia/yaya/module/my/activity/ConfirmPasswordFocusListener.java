/*
 * Shows the clear icon of UpdatePasswordActivity's confirm-password field (surePasswordEdit) when
 * the field gains focus with text in it, and hides the icon when focus leaves.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class ConfirmPasswordFocusListener implements View.OnFocusChangeListener {
	final UpdatePasswordActivity activity;

	ConfirmPasswordFocusListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// An empty field gains focus without showing the icon.
			if (activity.surePasswordEdit.getText().length() > 0) {
				activity.surePasswordClearImage.setVisibility(View.VISIBLE);
			}
		}
		else {
			activity.surePasswordClearImage.setVisibility(View.GONE);
		}

	}
}
