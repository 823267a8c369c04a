/*
 * Pairs one QueryRoomInfo with a list of QueryStarInfo entries, and the setters store both
 * references as given. toString nests the room's own braced output and the list's
 * element-by-element output, and prints null for whichever is unset.
 */
package com.prinodor.chat.sdk.interfaces.logic.model.room;

import java.util.List;

/**
 * 房间信息
 */
public class QueryRoomStarInfo {
	private QueryRoomInfo roomInfo;
	private List<QueryStarInfo> starInfos;
	
	public String toString(){
		StringBuilder sbuilder = new StringBuilder();
		sbuilder.append("QueryRoomStarInfo:{");
		sbuilder.append("roomInfo:").append(roomInfo);
		sbuilder.append("|starInfos:").append(starInfos);
		sbuilder.append("}");
		return sbuilder.toString();
	}

	public QueryRoomInfo getRoomInfo() {
		return roomInfo;
	}

	public void setRoomInfo(QueryRoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}

	public List<QueryStarInfo> getStarInfos() {
		return starInfos;
	}

	public void setStarInfos(List<QueryStarInfo> starInfos) {
		this.starInfos = starInfos;
	}
}
