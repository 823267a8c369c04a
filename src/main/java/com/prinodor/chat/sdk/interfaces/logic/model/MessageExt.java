/*
 * Mutable holder of display details attached to a message: avatar URL, nickname, sex, content
 * color, VIP level, text color and icon, role, medal value and medal icon URL. Each field has a
 * plain getter and setter. No toString is defined, so printing an instance shows only the default
 * Object form.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

public class MessageExt {
	private String headUrl;// 头像
	private String nickname;// 昵称
	/**
	 * sex and role are bytes and read 0 when never set, while vipLevel and medalValue are boxed
	 * and read null.
	 */
	private byte sex;
	/**
	 * Color string for the message text, kept as given.
	 */
	private String msgContentColor;

	private Integer vipLevel;// vip等级
	private String vipTxtColor;// 颜色值
	private String vipIcon; // vip icon

	private byte role;// 身份
	private Integer medalValue;
	private String medalIconUrl;// 勋章url

	public String getVipIcon() {
		return vipIcon;
	}

	public void setVipIcon(String vipIcon) {
		this.vipIcon = vipIcon;
	}

	public Integer getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(Integer vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getVipTxtColor() {
		return vipTxtColor;
	}

	public void setVipTxtColor(String vipTxtColor) {
		this.vipTxtColor = vipTxtColor;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getMsgContentColor() {
		return msgContentColor;
	}

	public void setMsgContentColor(String msgContentColor) {
		this.msgContentColor = msgContentColor;
	}

	public byte getRole() {
		return role;
	}

	public void setRole(byte role) {
		this.role = role;
	}

	public byte getSex() {
		return sex;
	}

	public void setSex(byte sex) {
		this.sex = sex;
	}

	public String getMedalIconUrl() {
		return medalIconUrl;
	}

	public void setMedalIconUrl(String medalIconUrl) {
		this.medalIconUrl = medalIconUrl;
	}

	public Integer getMedalValue() {
		return medalValue;
	}

	public void setMedalValue(Integer medalValue) {
		this.medalValue = medalValue;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
