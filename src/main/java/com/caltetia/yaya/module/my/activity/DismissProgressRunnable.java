/*
 * Closes the settings screen's loading dialog, reaching the activity through the
 * SettingUpdateListener that it holds.
 */
package com.caltetia.yaya.module.my.activity;

class DismissProgressRunnable implements Runnable {
	final SettingUpdateListener listener;

	DismissProgressRunnable(SettingUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.dismissLoadingDialog();
	}
		
}
