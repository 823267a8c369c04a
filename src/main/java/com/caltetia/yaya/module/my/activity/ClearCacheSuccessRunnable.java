/*
 * Closes SettingActivity's loading dialog, then shows the clear-cache success text as a toast
 * through the activity.
 */
package com.caltetia.yaya.module.my.activity;

import com.symeren.app.R;

class ClearCacheSuccessRunnable implements Runnable {
	final SettingActivity activity;

	ClearCacheSuccessRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dismissLoadingDialog();
		activity.showToastText(activity.getString(R.string.clear_cache_sucess));
	}
}
