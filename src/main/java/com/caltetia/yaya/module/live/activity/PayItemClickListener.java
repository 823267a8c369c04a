/*
 * Turns a tap on a recharge package row into an Intent for YayaRechargeTypeActivity. The three
 * extras use key names that the receiving screen must read.
 */
package com.caltetia.yaya.module.live.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prinodor.chat.sdk.gift.protocol.PayInfo;
import com.prinodor.chat.ui.YayaRechargeTypeActivity;

/**
 * Opens the payment type screen for the tapped recharge package, passing its currency amount and
 * price.
 */
class PayItemClickListener implements AdapterView.OnItemClickListener {

	final YayaRechargeActivity activity;

	PayItemClickListener(YayaRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's item must be a PayInfo; any other item type makes the cast throw
		// ClassCastException.
		PayInfo info = (PayInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, YayaRechargeTypeActivity.class);
		// The currency name comes from the activity, not the package, so every package sends the
		// same name.
		intent.putExtra("currencyName", activity.currencyName);
		intent.putExtra("currencyValue", info.getCurrencyValue());
		intent.putExtra("payValue", info.getPayValue());
		activity.startActivity(intent);
	}
}
