/*
 * Acts as the cancel button of SettingActivity's clear-cache dialog: it closes the dialog without
 * calling clearCache.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class DismissClearCacheDialogListener implements View.OnClickListener {
	final SettingActivity activity;

	DismissClearCacheDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mClearCacheDialog.dismiss();
	}
}
