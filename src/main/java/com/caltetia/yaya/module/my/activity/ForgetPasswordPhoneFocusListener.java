/*
 * Shows the clear icon of ForgetPasswordActivity's phone field when the field gains focus with
 * text in it, and hides the icon when focus leaves.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class ForgetPasswordPhoneFocusListener implements View.OnFocusChangeListener {
	final ForgetPasswordActivity activity;

	ForgetPasswordPhoneFocusListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// An empty field gains focus without showing the icon.
			if (activity.phoneEdit.getText().length() > 0) {
				activity.phoneClearImg.setVisibility(View.VISIBLE);
			}
		}
		else {
			activity.phoneClearImg.setVisibility(View.GONE);
		}

	}
}
