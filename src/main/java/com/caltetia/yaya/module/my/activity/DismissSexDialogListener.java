/*
 * Closes PersonalCenterActivity's sex dialog; it stores nothing and saves no user info.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class DismissSexDialogListener implements View.OnClickListener {
	final PersonalCenterActivity activity;

	DismissSexDialogListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sexDialog.dismiss();
	}
}
