/*
 * Acts as the cancel button of PersonalCenterActivity's age dialog: it closes the dialog without
 * copying the wheel's age into age.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class DismissAgeDialogListener implements View.OnClickListener {
	final PersonalCenterActivity activity;

	DismissAgeDialogListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.ageDialog.dismiss();
	}
}
