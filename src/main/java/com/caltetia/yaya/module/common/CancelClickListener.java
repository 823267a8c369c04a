/*
 * Closes the owning share dialog when its cancel button is tapped.
 */
package com.caltetia.yaya.module.common;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final ShareDialog dialog;

	CancelClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
