/*
 * Gift-list response holding a result code, a message and the list of QueryItemInfo entries.
 */
package com.prinodor.chat.sdk.gift.protocol;

import java.util.List;

/**
 * 获取礼物列表的回应：结果码（0 为成功）和礼物列表。
 */
public class QueryItemsResp {

	/**
	 * A long here, while the pay-list and order responses use int for their result codes.
	 */
	private long result;
	private String msg;
	private List<QueryItemInfo> itemInfos;

	public long getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public List<QueryItemInfo> getItemInfos() {
		return itemInfos;
	}

	@Override
	public String toString() {
		return "QueryItemsResp [" + "result=" + result + ", " + "msg=" + msg + ", " + "itemInfos=" + itemInfos + "]";
	}
}
