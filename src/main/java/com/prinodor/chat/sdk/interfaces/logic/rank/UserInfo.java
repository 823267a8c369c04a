/*
 * Read-only ranking user, separate from the model UserInfo of the same simple name; imports must
 * pick the right package.
 */
package com.prinodor.chat.sdk.interfaces.logic.rank;

/**
 * 榜单上的用户：昵称和头像。
 */
public class UserInfo {

	private String nickname;
	private String iconUrl;

	public String getNickname() {
		return nickname;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	@Override
	public String toString() {
		return "UserInfo [" + "nickname=" + nickname + ", " + "iconUrl=" + iconUrl + "]";
	}
}
