/*
 * Holds one room's data as mutable fields: an id, a name, a background link, a concert time, a
 * star text, a password description and a password. Each field is read and written only through
 * its own getter and setter, and nothing validates or converts the values. Unset strings therefore
 * stay null and the id stays 0.
 */
package com.prinodor.chat.sdk.interfaces.logic.model.room;

/**
 * 房间信息
 * 
 */
public class QueryRoomInfo {
	private long roomId;
	private String roomName;
	private String backgroundUrl;
	private String concertTime;
	private String allStar;
	private String pwdDesc;
	private String password;
	
	/**
	 * Builds name:value pairs for every field in declaration order, separated by '|' and wrapped
	 * in braces. StringBuilder.append writes null as the text null, so a fresh object prints
	 * QueryRoomInfo:{roomId:0|roomName:null|...|password:null}.
	 */
	public String toString(){
		StringBuilder sbuilder = new StringBuilder();
		sbuilder.append("QueryRoomInfo:{");
		sbuilder.append("roomId:").append(roomId);
		sbuilder.append("|roomName:").append(roomName);
		sbuilder.append("|backgroundUrl:").append(backgroundUrl);
		sbuilder.append("|concertTime:").append(concertTime);
		sbuilder.append("|allStar:").append(allStar);
		sbuilder.append("|pwdDesc:").append(pwdDesc);
		sbuilder.append("|password:").append(password);
		sbuilder.append("}");
		return sbuilder.toString();
	}

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}

	public String getConcertTime() {
		return concertTime;
	}

	public void setConcertTime(String concertTime) {
		this.concertTime = concertTime;
	}

	public String getAllStar() {
		return allStar;
	}

	public void setAllStar(String allStar) {
		this.allStar = allStar;
	}

	public String getPwdDesc() {
		return pwdDesc;
	}

	public void setPwdDesc(String pwdDesc) {
		this.pwdDesc = pwdDesc;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
}
