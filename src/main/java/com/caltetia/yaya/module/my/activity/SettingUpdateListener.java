package com.caltetia.yaya.module.my.activity;

import com.wbtech.ums.bb_2;

class SettingUpdateListener implements bb_2.a_2 {
	final SettingActivity activity;

	SettingUpdateListener(SettingActivity activity) {
		this.activity = activity;
	}

	// already on the newest version
	@Override
	public void gM() {
		// Callbacks may arrive off the main thread, so all dialog and toast work is posted to the
		// UI thread.
		activity.runOnUiThread(new NewVersionRunnable(this));
	}

	// only closes the loading dialog
	@Override
	public void gN() {
		activity.runOnUiThread(new DismissProgressRunnable(this));
	}

	// no network available
	@Override
	public void gO() {
		activity.runOnUiThread(new NoNetworkRunnable(this));
	}
}
