/*
 * Chat user record. All four fields have getters, but only the nickname and the third-party name
 * have setters, so yunvaId and iconUrl keep their parsed values.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

/**
 * 登录或绑定后得到的聊天用户信息。
 */
public class UserInfo {

	/**
	 * A Long, so it is null when absent.
	 */
	private Long yunvaId;
	private String nickName;
	private String thirdUserName;
	private String iconUrl;

	public Long getYunvaId() {
		return yunvaId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getThirdUserName() {
		return thirdUserName;
	}

	public void setThirdUserName(String thirdUserName) {
		this.thirdUserName = thirdUserName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	@Override
	public String toString() {
		return "UserInfo [" + "yunvaId=" + yunvaId + ", " + "nickName=" + nickName + ", " + "thirdUserName=" + thirdUserName + ", " + "iconUrl=" + iconUrl + "]";
	}
}
