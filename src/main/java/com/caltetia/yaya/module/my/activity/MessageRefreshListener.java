package com.caltetia.yaya.module.my.activity;

import com.caltetia.yaya.common.view.CustomDialog;

class MessageRefreshListener implements CustomDialog.OnConfirmListener {
	final MyMessageActivity activity;

	MessageRefreshListener(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		// The cancel button, not confirm, triggers the delete; onConfirm leaves the messages as
		// they are.
		activity.deleteMessage();
	}

	@Override
	public void onConfirm() {
	}
}
