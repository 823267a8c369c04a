/*
 * Acts as the confirm button of the age dialog: it commits the age chosen on the wheel, saves the
 * user info and closes the dialog.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class ConfirmAgeClickListener implements View.OnClickListener {
	final PersonalCenterActivity activity;

	ConfirmAgeClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The age is set before saveUserInfo is called.
		activity.age = activity.DEFAULT_WHEEL_AGE;
		activity.saveUserInfo();
		activity.ageDialog.dismiss();
	}
}
