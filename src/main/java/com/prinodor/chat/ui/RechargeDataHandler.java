/*
 * Delivers SDK responses to the recharge screen. A pay list response is passed to the activity's
 * onPayListResult, and a successful currency query writes the first balance into the balance view.
 */
package com.prinodor.chat.ui;

import android.os.Handler;
import android.os.Message;

import com.prinodor.chat.sdk.gift.protocol.GetPayListResp;
import com.prinodor.chat.sdk.interfaces.logic.model.QueryUserCurrencyResp;
import com.prinodor.chat.sdk.interfaces.logic.type.MessageType;

class RechargeDataHandler extends Handler {

	final YayaRechargeActivity activity;

	RechargeDataHandler(YayaRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case MessageType.GET_PAY_LIST_RESP:
			try {
				GetPayListResp resp = (GetPayListResp) msg.obj;
				activity.onPayListResult(resp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MessageType.QUERY_USER_CURRENCY_RESP:
			QueryUserCurrencyResp queryUserCurrencyResp = (QueryUserCurrencyResp) msg.obj;
			// A nonzero result leaves the previous balance text on screen.
			if (queryUserCurrencyResp.getResult() == 0) {
				// Only the first balance entry is read, which fits the single currency type "1"
				// that CurrencyPollHandler requests.
				activity.balanceView.setText(queryUserCurrencyResp.getBalances().get(0)
						.getBalance() + "");
			}
			break;
		default:
			break;
		}
	}

}
