/*
 * Posted 2100 ms later by showUpdateTip; it empties and hides the notify tip and resets newCount
 * to 0.
 */
package com.caltetia.yaya.module.recreation.fragment;

import android.view.View;

class HideTipTask implements Runnable {

	final EntCommFragment owner;

	HideTipTask(EntCommFragment f) {
		this.owner = f;
	}

	@Override
	public void run() {
		owner.notifyTip.setText("");
		owner.notifyTip.setVisibility(View.GONE);
		owner.newCount = 0;
	}
}
