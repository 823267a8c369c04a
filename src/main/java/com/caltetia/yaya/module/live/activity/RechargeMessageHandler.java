/*
 * Sends SDK response messages to YayaRechargeActivity according to their what code. The pay list
 * goes to handlePayList, and a currency answer sets balanceText. A payload of another type, or any
 * other code, is ignored.
 */
package com.caltetia.yaya.module.live.activity;

import android.os.Handler;
import android.os.Message;

import com.prinodor.chat.sdk.gift.protocol.GetPayListResp;
import com.prinodor.chat.sdk.interfaces.logic.model.QueryUserCurrencyResp;
import com.prinodor.chat.sdk.interfaces.logic.type.MessageType;

/**
 * Delivers SDK results to the recharge screen: 1010 carries the pay list, 3008 the balance query.
 */
class RechargeMessageHandler extends Handler {

	final YayaRechargeActivity activity;

	RechargeMessageHandler(YayaRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MessageType.GET_PAY_LIST_RESP:
			// instanceof is false for a null obj, so a message without a payload is dropped.
			if (msg.obj instanceof GetPayListResp) {
				activity.handlePayList((GetPayListResp) msg.obj);
			}
			break;
		case MessageType.QUERY_USER_CURRENCY_RESP:
			if (msg.obj instanceof QueryUserCurrencyResp) {
				QueryUserCurrencyResp resp = (QueryUserCurrencyResp) msg.obj;
				// Only a zero result with a balance updates the text; the first entry is the
				// queried currency type "1".
				if (resp.getResult() == 0 && resp.getBalances() != null && !resp.getBalances().isEmpty()) {
					// Appending "" turns the number into text, so 120 shows as "120" instead of
					// being read as a string resource id by setText(int).
					activity.balanceText.setText(resp.getBalances().get(0).getBalance() + "");
				}
			}
			break;
		default:
			break;
		}
	}
}
