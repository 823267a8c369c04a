/*
 * Runs the balance poll loop. Each what-100 message clears currencyTypes, adds "1", asks the SDK
 * for that currency, and posts the next what-100 message through the activity's queryHandler.
 */
package com.caltetia.yaya.module.live.activity;

import android.os.Handler;
import android.os.Message;

import com.prinodor.chat.sdk.YayaChatApi;

/**
 * Polls the user's balance every 30 seconds while the screen is resumed; each message schedules
 * the next one, and onPause removes the pending one.
 */
class RechargeHandler extends Handler {

	final YayaRechargeActivity activity;

	RechargeHandler(YayaRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// With no SDK instance the next poll is not scheduled, so polling stops.
		if (msg.what == 100 && YayaChatApi.getInstance() != null) {
			// Cleared first so each query asks for exactly the one type "1", even after many
			// repeats.
			activity.currencyTypes.clear();
			activity.currencyTypes.add("1");
			YayaChatApi.getInstance().queryUserCurrency(activity.currencyTypes);
			// Every run posts exactly one follow-up 30000 ms later. A second what-100 message sent
			// from elsewhere would therefore run its own chain alongside this one.
			activity.queryHandler.sendEmptyMessageDelayed(100, 30000L);
		}
	}
}
