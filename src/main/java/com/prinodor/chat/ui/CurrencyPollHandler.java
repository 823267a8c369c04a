/*
 * Polls the user's currency balance. Each message rebuilds the activity's currency type list to
 * hold only "1", sends the query through the SDK, then schedules the next poll with what 100 on
 * the activity's queryHandler.
 */
package com.prinodor.chat.ui;

import android.os.Handler;
import android.os.Message;

import com.prinodor.chat.sdk.YayaChatApi;

class CurrencyPollHandler extends Handler{
	
	final YayaRechargeActivity activity;
	
	CurrencyPollHandler(YayaRechargeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// If the SDK instance is null, neither the query nor the next delayed message is sent, so
		// polling stops until another message arrives.
		if (YayaChatApi.getInstance() != null) {
			activity.currencyTypes.clear();
			activity.currencyTypes.add("1");
			YayaChatApi.getInstance().queryUserCurrency(activity.currencyTypes);
			// 每隔30秒以轮询方式更新一次用户的账户余额（星钻）
			activity.queryHandler.sendEmptyMessageDelayed(100, 30000L);
		}
	}

}
