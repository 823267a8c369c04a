/*
 * Read-only star entry. yayaId is a Long, so it is null when absent and needs a check before
 * unboxing.
 */
package com.prinodor.chat.sdk.interfaces.logic.model.room;

/**
 * 房间里的一位明星：牙牙号和名字。
 */
public class QueryStarInfo {

	private Long yayaId;
	private String starName;

	public Long getYayaId() {
		return yayaId;
	}

	public String getStarName() {
		return starName;
	}

	@Override
	public String toString() {
		return "QueryStarInfo [" + "yayaId=" + yayaId + ", " + "starName=" + starName + "]";
	}
}
