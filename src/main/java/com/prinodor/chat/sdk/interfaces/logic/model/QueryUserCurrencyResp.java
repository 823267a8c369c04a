/*
 * Carries the result of a balance query. There are no setters, and msg has no getter, so msg shows
 * up only in toString.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

import java.util.List;

/**
 * 查询帐户余额的回应：结果码（0 为成功）和各货币的余额。
 */
public class QueryUserCurrencyResp {

	/**
	 * A Long, so it may be null; check for null before comparing it with 0.
	 */
	private Long result;
	private String msg;
	private List<UserBalance> balances;

	public Long getResult() {
		return result;
	}

	public List<UserBalance> getBalances() {
		return balances;
	}

	@Override
	public String toString() {
		return "QueryUserCurrencyResp [" + "result=" + result + ", " + "msg=" + msg + ", " + "balances=" + balances + "]";
	}
}
