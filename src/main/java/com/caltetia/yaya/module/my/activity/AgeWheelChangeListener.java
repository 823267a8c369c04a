/*
 * Turns the age wheel's index into an age on PersonalCenterActivity, which ConfirmAgeClickListener
 * later copies into the saved age.
 */
package com.caltetia.yaya.module.my.activity;

import com.caltetia.yaya.common.view.wheel.OnWheelChangedListener;
import com.caltetia.yaya.common.view.wheel.WheelView;

class AgeWheelChangeListener implements OnWheelChangedListener {
	final PersonalCenterActivity activity;

	AgeWheelChangeListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	/**
	 * For example, index 15 gives age 25.
	 */
	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		// wheel index 0 stands for age 10
		activity.DEFAULT_WHEEL_AGE = (newValue + 10);
	}
}
