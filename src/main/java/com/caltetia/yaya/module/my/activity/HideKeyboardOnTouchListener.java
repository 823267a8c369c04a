/*
 * On each touch event, hides the soft keyboard for FeedBackActivity2 and opens its login time
 * dialog.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.MotionEvent;
import android.view.View;

import com.framework.common.utils.SoftInputUtils;

class HideKeyboardOnTouchListener implements View.OnTouchListener{
	final FeedBackActivity2 activity;

	HideKeyboardOnTouchListener(FeedBackActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		SoftInputUtils.hideSoftInput(activity.activity);

		activity.showLoginTimeDialog();
		// Returning false leaves the event unconsumed, so the touched view still handles it as
		// usual.
		return false;
	}
}
