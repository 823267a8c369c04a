/*
 * Writes the year and month chosen on the wheels into the login time field as text, then closes
 * the dialog.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class ConfirmBirthdayClickListener implements View.OnClickListener {
	final FeedBackActivity2 activity;

	ConfirmBirthdayClickListener(FeedBackActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Year 2018 and month 3 give the text 2018年3月.
		activity.loginTimeEt.setText(activity.selectedYear + "年" + activity.selectedMonth + "月");
		activity.loginTimeDialog.dismiss();
	}
}
