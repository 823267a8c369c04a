/*
 * Read-only response. msg has no getter, and starInfo is null when the response carries none.
 */
package com.prinodor.chat.sdk.interfaces.logic.model.room;

/**
 * 查询房间明星的回应：结果码（0 为成功）和房间及其明星。
 */
public class QueryRoomStarResp {

	/**
	 * A primitive long, so a missing code reads as 0.
	 */
	private long result;
	private String msg;
	private QueryRoomStarInfo starInfo;

	public long getResult() {
		return result;
	}

	public QueryRoomStarInfo getStarInfo() {
		return starInfo;
	}

	@Override
	public String toString() {
		return "QueryRoomStarResp [" + "result=" + result + ", " + "msg=" + msg + ", " + "starInfo=" + starInfo + "]";
	}
}
