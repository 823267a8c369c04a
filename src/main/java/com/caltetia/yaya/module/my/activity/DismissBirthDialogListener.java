/*
 * Closes FeedBackActivity2's login time dialog without writing the wheels' year and month into the
 * text field.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class DismissBirthDialogListener implements View.OnClickListener {
	final FeedBackActivity2 activity;

	DismissBirthDialogListener(FeedBackActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginTimeDialog.dismiss();
	}
}
