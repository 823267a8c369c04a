/*
 * Opens ShareDialog with the intent's roomName extra as both of its first two text arguments; that
 * extra may be null.
 */
package com.prinodor.chat.ui;

import android.view.View;

import com.caltetia.yaya.module.common.ShareDialog;

/**
 * 分享按钮：打开分享框，分享当前房间的名字。
 */
class ShareClickListener implements View.OnClickListener {

	final YayaChatActivity activity;

	ShareClickListener(YayaChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String roomName = activity.getIntent().getStringExtra("roomName");
		new ShareDialog(activity, roomName, roomName, "", null, 0, 0L, null).show();
	}
}
