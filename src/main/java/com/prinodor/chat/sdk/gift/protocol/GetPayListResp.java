/*
 * Response to the pay-list request: result code, message, the currency's name and icon URL, and
 * the list of PayInfo top-up options. All fields are private with getters only, and toString
 * prints each one.
 */
package com.prinodor.chat.sdk.gift.protocol;

import java.util.List;

/**
 * 获取支付列表的回应：结果码（0 为成功）、货币名和图标、可选的充值档位。
 */
public class GetPayListResp {

	private int result;
	private String msg;
	private String currencyName;
	private String currencyIconUrl;
	private List<PayInfo> payInfos;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	public String getCurrencyIconUrl() {
		return currencyIconUrl;
	}

	public List<PayInfo> getPayInfos() {
		return payInfos;
	}

	@Override
	public String toString() {
		return "GetPayListResp [" + "result=" + result + ", " + "msg=" + msg + ", " + "currencyName=" + currencyName + ", " + "currencyIconUrl=" + currencyIconUrl + ", " + "payInfos=" + payInfos + "]";
	}
}
