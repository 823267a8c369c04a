/*
 * Describes one user inside a room: a nickname, a boxed gag flag, a boxed role byte and a nested
 * UserData. The Byte wrappers let gag and role be null, which toString prints as null. The nested
 * part is rendered by UserData's own toString.
 */
package com.prinodor.chat.sdk.interfaces.logic.model.room;

/**
 * 房间数据信息
 * 
 */
public class RoomUserInfo {
	/** 用户昵称 */
	private String nickname;
	/** 是否被禁言 */
	private Byte gag;
	/**
	 * 角色
	 */
	private Byte role;
	
	private UserData userData;

	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public Byte getGag() {
		return gag;
	}
	public void setGag(Byte gag) {
		this.gag = gag;
	}
	public Byte getRole() {
		return role;
	}
	public void setRole(Byte role) {
		this.role = role;
	}
	public UserData getUserData() {
		return userData;
	}
	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	@Override
	public String toString() {
		return "RoomUserInfo [nickname=" + nickname + ", gag=" + gag + ", role="+role+", userData=" + userData + "]";
	}
}
