/*
 * Submit handler for the emoji input. With no network it only shows a reminder toast and the
 * content is dropped; otherwise the content and extraParam go to owner.sendComment unchanged.
 */
package com.caltetia.yaya.module.common.webview;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;
import com.caltetia.yaya.common.view.CommonEmojiInputView;

class EmojiSendListener implements CommonEmojiInputView.SubmitListener {
	final BaseExtendWebActivity owner;
	
	EmojiSendListener(BaseExtendWebActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSubmit(String content, Object extraParam) {
        if (!NetworkUtils.getInstance().isNetworkAvailable()) {
            owner.showToastRes(R.string.no_network_to_remind);
        } else {
            owner.sendComment(content, extraParam);
        }
	}
}
