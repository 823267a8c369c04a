/*
 * Handles a tap on the emoji input bar. A logged-out user is sent to login; otherwise the tag on
 * the bottom layout decides what happens. A Long tag opens the comment input as a reply, a
 * CommentSettings tag goes to onDataLoaded, and any other tag, or no tag, does nothing.
 */
package com.caltetia.yaya.module.common.webview;

import com.caltetia.yaya.common.bean.CommentSettings;
import com.caltetia.yaya.common.view.CommonEmojiInputView;
import com.caltetia.yaya.module.my.activity.LoginActivity;

class EmojiSendCallback implements CommonEmojiInputView.InputClickListener {
	final InteractWebActivity owner;
	
	EmojiSendCallback(InteractWebActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onInputClick(boolean cancelled) {
		if (owner.getLoginUser().isLogin) {
			Object replyItem = owner.bottomLayout.getTag();
			if (replyItem != null && replyItem instanceof Long) {
				// A Long tag is a comment id; the input opens as a reply to it.
				owner.showCommentInputWithTarget("", Long.valueOf(Long.parseLong(replyItem.toString())));
			} else if (replyItem != null && replyItem instanceof CommentSettings) {
				owner.onDataLoaded((CommentSettings) replyItem);
			}
		} else {
			LoginActivity.launch(owner.activity);
		}
	}
}
