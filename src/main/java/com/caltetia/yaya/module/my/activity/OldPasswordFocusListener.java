/*
 * Shows the clear icon of UpdatePasswordActivity's old-password field when the field gains focus
 * with text in it, and hides the icon when focus leaves.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class OldPasswordFocusListener implements View.OnFocusChangeListener {
	final UpdatePasswordActivity activity;

	OldPasswordFocusListener(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// An empty field gains focus without showing the icon.
			if (activity.oldPasswordEdit.getText().length() > 0) {
				activity.oldPasswordClearImage.setVisibility(View.VISIBLE);
			}
		}
		else {
			activity.oldPasswordClearImage.setVisibility(View.GONE);
		}

	}
}
