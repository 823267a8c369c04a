/*
 * Acts as the confirm button of SettingActivity's clear-cache dialog: it clears the cache, then
 * closes the dialog.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
	final SettingActivity activity;

	ClearCacheClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clearCache();
		activity.mClearCacheDialog.dismiss();
	}
}
