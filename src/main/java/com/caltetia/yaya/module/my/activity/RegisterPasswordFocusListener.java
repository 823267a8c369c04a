/*
 * Shows the clear icon of RegisterActivity's password field when the field gains focus with text
 * in it, and hides the icon when focus leaves.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
	final RegisterActivity activity;

	RegisterPasswordFocusListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// An empty field shows no icon to clear.
			if (activity.passwordEdit.getText().length() > 0) {
				activity.passwordClearImg.setVisibility(View.VISIBLE);
			}
		}
		else {
			activity.passwordClearImg.setVisibility(View.GONE);
		}

	}
}
