/*
 * Acts as the confirm button of the logout dialog: it closes the dialog, logs out through the
 * application object, shows a success toast and finishes PersonalCenterActivity.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

import com.symeren.app.R;

class LogoutClickListener implements View.OnClickListener {
	final PersonalCenterActivity activity;

	LogoutClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logoutDialog.dismiss();
		activity.app.logout();
		activity.showToastText(activity.getString(R.string.sucess_logout));
		activity.finish();
	}
}
