/*
 * Closes PersonalCenterActivity's logout dialog without calling app.logout or finishing the
 * activity, unlike LogoutClickListener.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class DismissLogoutDialogListener implements View.OnClickListener {
	final PersonalCenterActivity activity;

	DismissLogoutDialogListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logoutDialog.dismiss();
	}
}
