/*
 * Read-only ranking response. result is a primitive long, so a response without it reads as 0, and
 * billboards may be null when absent.
 */
package com.prinodor.chat.sdk.interfaces.logic.rank;

import java.util.List;

/**
 * 查询应用榜单的回应：结果码（0 为成功）和榜单。
 */
public class QueryAppBillboardResp {

	private long result;
	private String msg;
	private List<Billboard> billboards;

	public long getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public List<Billboard> getBillboards() {
		return billboards;
	}

	@Override
	public String toString() {
		return "QueryAppBillboardResp [" + "result=" + result + ", " + "msg=" + msg + ", " + "billboards=" + billboards + "]";
	}
}
