/*
 * Closes the settings loading dialog and shows the no-network reminder; SettingUpdateListener
 * posts this to the UI thread from gO.
 */
package com.caltetia.yaya.module.my.activity;

import com.symeren.app.R;

class NoNetworkRunnable implements Runnable {
	final SettingUpdateListener listener;

	NoNetworkRunnable(SettingUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.dismissLoadingDialog();
		listener.activity.showToastText(listener.activity.getResources().getString(R.string.no_network_to_remind));
	}
}
