/*
 * Reacts to a selection change in the gift fragment's radio group. If an item and a star are
 * chosen and a send is running, the send is reset. The checked id is then stored as ChatManager's
 * lastRoomIndex, and the send button is refreshed.
 */
package com.caltetia.yaya.module.live.fragment;

import android.widget.RadioGroup;

import app.chat.ChatManager;

class GiftCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final GiftFragment giftFragment;

	GiftCheckedChangeListener(GiftFragment giftFragment) {
		this.giftFragment = giftFragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(giftFragment.selectedItem != null
				&& giftFragment.selectedStar != null
				&& giftFragment.isSendingGift) {
			giftFragment.resetSendingState();
		}

		ChatManager.getInstance().lastRoomIndex = checkedId;
		giftFragment.updateSendButton();
	}
}
