/*
 * Stores the month picked on the wheel in FeedBackActivity2.selectedMonth, which
 * ConfirmBirthdayClickListener puts into the login time text.
 */
package com.caltetia.yaya.module.my.activity;

import com.caltetia.yaya.common.view.wheel.OnWheelChangedListener;
import com.caltetia.yaya.common.view.wheel.WheelView;

class BirthMonthWheelListener implements OnWheelChangedListener {
	final FeedBackActivity2 activity;

	BirthMonthWheelListener(FeedBackActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		// The wheel index starts at 0 and months start at 1, so index 0 gives 1 and index 11 gives
		// 12.
		activity.selectedMonth = newValue + 1;
	}
}
