package com.caltetia.yaya.module.common;

import android.content.DialogInterface;

class GiftDialogDismissListener implements DialogInterface.OnDismissListener {

	final GiftDialog dialog;

	GiftDialogDismissListener(GiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// restore to initial state, disable 'give now' button, remove any selection
		this.dialog.resetSelection();
	}
}
