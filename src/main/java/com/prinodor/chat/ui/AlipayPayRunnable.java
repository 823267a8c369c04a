/*
 * Runs an Alipay payment for a prepared order string. It posts the raw result string back to the
 * activity's mHandler as a message with what 1, which is the value PaymentResultHandler's case 1
 * parses.
 */
package com.prinodor.chat.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
	
	final YayaRechargeTypeActivity activity;
	final String orderInfo;

	AlipayPayRunnable(YayaRechargeTypeActivity activity, String orderInfo) {
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo, true);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.mHandler.sendMessage(msg);
	}

}
