package com.caltetia.yaya.module.my.activity;

import com.caltetia.yaya.common.view.CustomDialog;

class MessageRefreshListener implements CustomDialog.OnConfirmListener {
	final MyMessageActivity activity;

	MessageRefreshListener(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// The confirm (ok) button triggers the delete; onCancel leaves the messages as they are.
		activity.deleteMessage();
	}

	@Override
	public void onCancel() {
	}
}
