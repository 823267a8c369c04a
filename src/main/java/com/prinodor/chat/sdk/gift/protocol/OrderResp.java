/*
 * Order-creation response: a result code and message, plus the values a payment step needs, such
 * as app and merchant ids, prepay id, nonce, timestamp, package string, order id, amount, notify
 * URL and seller id. Fields are read through getters only, and toString joins every field in
 * declaration order.
 */
package com.prinodor.chat.sdk.gift.protocol;

/**
 * 下订单的回应：结果码（0 为成功）和发起支付所需的订单信息。
 */
public class OrderResp {

	private int result;
	private String msg;
	private String appId;
	private String merchantId;
	private String merchantKey;
	private String prepayId;
	private String nonceStr;
	private String timeStamp;
	private String packageStr;
	private String orderDesc;
	private String payOrderId;
	/**
	 * A boxed Integer, unlike the int result, so it can be null; unboxing it without a check
	 * throws NullPointerException.
	 */
	private Integer orderAmt;
	private String notifyUrl;
	private String sellerId;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getAppId() {
		return appId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantKey() {
		return merchantKey;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getPackageStr() {
		return packageStr;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public Integer getOrderAmt() {
		return orderAmt;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getSellerId() {
		return sellerId;
	}

	@Override
	public String toString() {
		return "OrderResp [" + "result=" + result + ", " + "msg=" + msg + ", " + "appId=" + appId + ", " + "merchantId=" + merchantId + ", " + "merchantKey=" + merchantKey + ", " + "prepayId=" + prepayId + ", " + "nonceStr=" + nonceStr + ", " + "timeStamp=" + timeStamp + ", " + "packageStr=" + packageStr + ", " + "orderDesc=" + orderDesc + ", " + "payOrderId=" + payOrderId + ", " + "orderAmt=" + orderAmt + ", " + "notifyUrl=" + notifyUrl + ", " + "sellerId=" + sellerId + "]";
	}
}
