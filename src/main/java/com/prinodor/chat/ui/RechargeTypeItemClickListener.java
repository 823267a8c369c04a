/*
 * Stores the tapped payment method as the activity's selectedType and checkedType, then refreshes
 * the adapter so the list redraws which row is checked; PaymentResultHandler later reads
 * selectedType to choose WeChat or Alipay.
 */
package com.prinodor.chat.ui;

import android.view.View;
import android.widget.AdapterView;

class RechargeTypeItemClickListener implements AdapterView.OnItemClickListener {

	final YayaRechargeTypeActivity activity;

	RechargeTypeItemClickListener(YayaRechargeTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		YayaRechargeTypeActivity.RechargeType rechargeType = (YayaRechargeTypeActivity.RechargeType) parent.getItemAtPosition(position);
		activity.selectedType = rechargeType;
		activity.checkedType = rechargeType.type;
		activity.adapter.notifyDataSetChanged();
	}

}
