/*
 * Posted 600 ms later by EntCommFragment.showUpdateTip; it shows the notify tip with the text
 * given at construction.
 */
package com.caltetia.yaya.module.recreation.fragment;

import android.view.View;

class ShowTipTask implements Runnable {

	final String tipText;
	final EntCommFragment owner;

	ShowTipTask(EntCommFragment fragment, String str) {
		this.owner = fragment;
		this.tipText = str;
	}

	@Override
	public void run() {
		owner.notifyTip.setVisibility(View.VISIBLE);
		owner.notifyTip.setText(tipText);
	}
}
