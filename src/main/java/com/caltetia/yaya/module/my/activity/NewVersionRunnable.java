/*
 * Closes the settings loading dialog and shows the already-newest-version message;
 * SettingUpdateListener posts this to the UI thread from gM.
 */
package com.caltetia.yaya.module.my.activity;

import com.symeren.app.R;

class NewVersionRunnable implements Runnable {
	final SettingUpdateListener listener;

	NewVersionRunnable(SettingUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.dismissLoadingDialog();
		listener.activity.showToastText(listener.activity.getResources().getString(R.string.is_new_version));
	}
}
