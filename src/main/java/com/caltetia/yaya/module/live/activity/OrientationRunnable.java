/*
 * Makes the activity's requested orientation follow the device sensor, so the screen rotates as
 * the device turns.
 */
package com.caltetia.yaya.module.live.activity;

import android.content.pm.ActivityInfo;

class OrientationRunnable implements Runnable {
	final BaseLivePlayActivity activity;

	OrientationRunnable(BaseLivePlayActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
}
