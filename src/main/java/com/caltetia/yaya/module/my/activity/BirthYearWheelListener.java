/*
 * Stores the year picked on the wheel in FeedBackActivity2.selectedYear, which
 * ConfirmBirthdayClickListener puts into the login time text.
 */
package com.caltetia.yaya.module.my.activity;

import com.caltetia.yaya.common.view.wheel.OnWheelChangedListener;
import com.caltetia.yaya.common.view.wheel.WheelView;

class BirthYearWheelListener implements OnWheelChangedListener {
	final FeedBackActivity2 activity;

	BirthYearWheelListener(FeedBackActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		// Index 0 maps to 2015, so index 3 gives 2018.
		activity.selectedYear = newValue + 2015;
	}
}
