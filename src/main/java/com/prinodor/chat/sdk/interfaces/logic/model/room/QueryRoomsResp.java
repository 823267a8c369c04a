/*
 * Read-only room list response whose only getter is getRoomInfos. result and msg show up only in
 * toString, so the code can't be checked through this class.
 */
package com.prinodor.chat.sdk.interfaces.logic.model.room;

import java.util.List;

/**
 * 查询房间列表的回应：结果码（0 为成功）和房间列表。
 */
public class QueryRoomsResp {

	private long result;
	private String msg;
	private List<QueryRoomInfo> roomInfos;

	public List<QueryRoomInfo> getRoomInfos() {
		return roomInfos;
	}

	@Override
	public String toString() {
		return "QueryRoomsResp [" + "result=" + result + ", " + "msg=" + msg + ", " + "roomInfos=" + roomInfos + "]";
	}
}
