/*
 * When a dialog is dismissed, sets the activity window to keep the soft keyboard hidden and to
 * resize for input, so the keyboard stays down when focus returns to the page.
 */
package com.caltetia.yaya.module.common.webview;

import android.content.DialogInterface;
import android.view.WindowManager;

class InputModeResetListener implements DialogInterface.OnDismissListener {
	final InteractWebActivity owner;
	
	InputModeResetListener(InteractWebActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}
