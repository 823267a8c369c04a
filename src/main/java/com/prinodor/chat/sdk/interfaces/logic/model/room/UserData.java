/*
 * Carries a user's avatar link, a boxed Long sex value and the two cp_ fields, all nullable and
 * set only through plain setters. RoomUserInfo holds an instance of this class and embeds its
 * bracketed toString output, for example UserData [headUrl=null, sex=null, cp_ext1=null,
 * cp_id=null].
 */
package com.prinodor.chat.sdk.interfaces.logic.model.room;

public class UserData {
	/** 头像 */
	private String headUrl;
	private Long sex;
	/** 额外参数	 */
	private String cp_ext1;
	private String cp_id;
	/**
	 * 头像
	 */
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	/**
	 * @return the sex
	 */
	public Long getSex() {
		return sex;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(Long sex) {
		this.sex = sex;
	}
	public String getCp_ext1() {
		return cp_ext1;
	}
	public void setCp_ext1(String cp_ext1) {
		this.cp_ext1 = cp_ext1;
	}
	public String getCp_id() {
		return cp_id;
	}
	public void setCp_id(String cp_id) {
		this.cp_id = cp_id;
	}
	
	@Override
	public String toString() {
		return "UserData [headUrl=" + headUrl + ", sex=" + sex + ", cp_ext1=" + cp_ext1 + ", cp_id=" + cp_id + "]";
	}
}
