/*
 * Polls the room's online count. Handling message 1 asks chatApi for the number and requeues
 * message 1 for 5000 ms later.
 */
package com.prinodor.chat.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 消息 1：再向服务端要一次房间在线人数，5 秒后再来。
 */
class ChatMessageHandler extends Handler {

	final YayaChatActivity activity;

	ChatMessageHandler(YayaChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			if (activity.chatApi != null) {
				activity.chatApi.getRoomUserNumber();
			}
			// Requeued even when chatApi is null, so polling continues until message 1 is removed
			// from the queue.
			sendEmptyMessageDelayed(1, 5000);
		}
	}
}
