/*
 * Handles two kinds of message on the recharge-type screen. Case 1 carries the raw Alipay result
 * string from AlipayPayRunnable: PayResult parses it, and the status code picks a toast. Only
 * success finishes the activity. ORDER_RESP carries the server's OrderResp. On result 0 it starts
 * a WeChat or Alipay payment, depending on the activity's selected recharge type; otherwise it
 * shows the server's message.
 */
package com.prinodor.chat.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.prinodor.chat.sdk.gift.protocol.OrderResp;
import com.prinodor.chat.sdk.interfaces.logic.type.MessageType;


class PaymentResultHandler extends Handler {

	final YayaRechargeTypeActivity activity;

	PaymentResultHandler(YayaRechargeTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {
				// 判断resultStatus 为“9000”则代表支付成功
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				// 支付结果确认中
				Toast.makeText(activity, "支付结果确认中" + ":" + resultStatus, Toast.LENGTH_SHORT).show();

			} else if (TextUtils.equals(resultStatus, "6001")) {
				// 用户中途取消
				Toast.makeText(activity, "充值取消", Toast.LENGTH_SHORT).show();

			} else {
				// 其他值就可以判断为支付失败
				Toast.makeText(activity, "支付失败" + ":" + resultStatus, Toast.LENGTH_SHORT).show();
			}
			break;
		case MessageType.ORDER_RESP:
			// The dialog is dismissed before any parsing, so it closes whether the order succeeds,
			// fails or throws.
			activity.progressDialog.dismiss();
			try {
				OrderResp resp = (OrderResp) msg.obj;
				if (resp.getResult() == 0) {
					// Type 0 goes to WeChat and type 1 to Alipay; any other type leaves the
					// response unused with no toast.
					if (activity.selectedType.getType() == 0) {
						// The app id from the order is registered only while the activity's
						// loading flag is false.
						if (!activity.loading) {
							activity.wxApi.registerApp(resp.getAppId());
						}
						activity.sendWechatPay(resp.getAppId(), resp.getMerchantId(), resp.getPrepayId(),
								resp.getNonceStr(), resp.getTimeStamp(), resp.getPackageStr(), resp.getMerchantKey(),
								resp.getOrderDesc());
					} else if (activity.selectedType.getType() == 1) {
						// The amount is the order amount divided by 100.0 and turned into a
						// string: 1234 becomes "12.34" and 100 becomes "1.0". The order
						// description fills both description arguments.
						activity.payWithAlipay(resp.getMerchantKey(), resp.getMerchantId(), resp.getPayOrderId(),
								resp.getOrderDesc(), resp.getOrderDesc(), String.valueOf(resp.getOrderAmt().intValue() / 100.0),
								resp.getNotifyUrl(), resp.getSellerId());
					}
				} else {
					// A failed order with an empty or null message falls back to the generic
					// network error text.
					Toast.makeText(activity, !TextUtils.isEmpty(resp.getMsg()) ? resp.getMsg() : "网络异常", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				// Any exception in this branch, such as a ClassCastException from an unexpected
				// obj, is logged and shown as a failed recharge instead of escaping the handler.
				e.printStackTrace();
				Toast.makeText(activity, "充值失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

}
