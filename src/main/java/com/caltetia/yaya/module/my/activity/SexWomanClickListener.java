/*
 * Handles the female choice in PersonalCenterActivity's sex dialog by writing the shared sex field
 * before calling saveUserInfo.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class SexWomanClickListener implements View.OnClickListener {
	final PersonalCenterActivity activity;

	SexWomanClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sex code 3 is stored and saved before the dialog closes.
		activity.sex = 3;
		activity.saveUserInfo();
		// The dialog is closed last, after the save call returns.
		activity.sexDialog.dismiss();
	}
}
