/*
 * Handles the male choice in PersonalCenterActivity's sex dialog by writing the shared sex field
 * before calling saveUserInfo.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class SexManClickListener implements View.OnClickListener {
	final PersonalCenterActivity activity;

	SexManClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sex code 2 is stored and saved before the dialog closes.
		activity.sex = 2;
		activity.saveUserInfo();
		// The dialog is closed last, after the save call returns.
		activity.sexDialog.dismiss();
	}
}
