/*
 * Drives the gift-send progress bar. Message 272 advances the progress view by one and reposts
 * itself through the fragment's mHandler every 20 ms. Message 288 ends sending and re-enables the
 * recharge button.
 */
package com.caltetia.yaya.module.live.fragment;

import android.os.Handler;
import android.os.Message;

class GiftHandler extends Handler {

	final GiftFragment giftFragment;

	GiftHandler(GiftFragment giftFragment) {
		this.giftFragment = giftFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 272:
				// Once isSendingGift is false, no repost happens, so the progress loop stops.
				if (giftFragment.isSendingGift) {
					int progress = giftFragment.sendProgressView.getProgress()
							+ 1;
					giftFragment.sendProgressView.setProgress(progress);
					// Starting from 0, the bar reaches 100 after 100 steps, which is about 2 s
					// plus dispatch delay.
					if (progress >= 100) {
						giftFragment.resetSendingState();
					} else {
						giftFragment.mHandler.sendEmptyMessageDelayed(272, 20L);
					}
				}
				break;
			case 288:
				giftFragment.isSendingGift = false;
				giftFragment.rechargeButton.setEnabled(true);
				break;
			default:
				break;
		}
	}
}
