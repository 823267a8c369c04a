/*
 * Opens the payment-type screen for a tapped recharge option. It passes three extras: the
 * activity's currency name, and the tapped PayInfo's currency value and pay value, under the keys
 * currencyName, currencyValue and payValue.
 */
package com.prinodor.chat.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.prinodor.chat.sdk.gift.protocol.PayInfo;

class RechargeItemClickListener implements AdapterView.OnItemClickListener {
	
	final YayaRechargeActivity activity;
	
	RechargeItemClickListener(YayaRechargeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's adapter must return PayInfo items; any other item type makes this cast throw.
		PayInfo info = (PayInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, YayaRechargeTypeActivity.class);
		intent.putExtra("currencyName", activity.currencyName);
		intent.putExtra("currencyValue", info.getCurrencyValue());
		intent.putExtra("payValue", info.getPayValue());
		activity.startActivity(intent);
	}

}
