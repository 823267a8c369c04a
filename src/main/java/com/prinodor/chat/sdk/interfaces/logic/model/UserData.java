/*
 * Read-only sender profile carried inside RoomTextNotify as ext1; either value may be null when
 * absent.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

/**
 * 聊天消息发送人的资料。
 */
public class UserData {

	private String nickName;
	private String iconUrl;

	public String getNickName() {
		return nickName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	@Override
	public String toString() {
		return "UserData [" + "nickName=" + nickName + ", " + "iconUrl=" + iconUrl + "]";
	}
}
