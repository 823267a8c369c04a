/*
 * Filters text submitted from the emoji input before ChatFragment sends it. It first closes any
 * open input dialog. It then rejects a send that comes too soon after the last one, or that
 * repeats the same text, using timing and counter state kept on the fragment.
 */
package com.caltetia.yaya.module.live.fragment;

import com.caltetia.yaya.common.view.CommonEmojiInputView;

class EmojiSendListener implements CommonEmojiInputView.SubmitListener {

	final ChatFragment chatFragment;

	EmojiSendListener(ChatFragment chatFragment) {
		this.chatFragment = chatFragment;
	}

	@Override
	public void onSubmit(String s, Object o) {
		// process dialog
		if(chatFragment.inputDialog != null && chatFragment.inputDialog.isShowing()) {
			chatFragment.inputDialog.setText("");
			chatFragment.inputDialog.dismiss();
		}

		// flood control
		if (!chatFragment.isFirstSend && System.currentTimeMillis() - chatFragment.lastMessageTime < 5 * 1000) {
			chatFragment.showToastText("请勿频繁发送");
			return;
		}

		// screen brushing prevention
		if (s.equals(chatFragment.lastSentMessage) && System.currentTimeMillis() - chatFragment.lastMessageTime <= 30 * 1000) {
			++chatFragment.pendingCount;
			if (chatFragment.pendingCount > 1) {
				// abandon directly
				chatFragment.showToastText("请勿重复刷屏");
				return;
			}
		} else {
			chatFragment.lastMessageTime = System.currentTimeMillis();
			chatFragment.pendingCount = 0;
		}

		chatFragment.sendMessage(s);
	}
}
