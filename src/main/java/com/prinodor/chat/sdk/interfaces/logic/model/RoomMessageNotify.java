/*
 * Mutable holder for a message posted in a room: room and sender ids, message id, numeric type,
 * text, and two attachments. ext1 is a UserData and ext2 is a ConsumeNotifyInfo. Fields are
 * reached through plain getters and setters.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

public class RoomMessageNotify {
	private long roomId;
	private long yunvaId;
	private String msgId;
	private int msgType;
	private String text;
	private UserData ext1;

	private ConsumeNotifyInfo ext2;

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public long getYunvaId() {
		return yunvaId;
	}

	public void setYunvaId(long yunvaId) {
		this.yunvaId = yunvaId;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public UserData getExt1() {
		return ext1;
	}

	public void setExt1(UserData ext1) {
		this.ext1 = ext1;
	}

	public ConsumeNotifyInfo getExt2() {
		return ext2;
	}

	public void setExt2(ConsumeNotifyInfo ext2) {
		this.ext2 = ext2;
	}

	/**
	 * Concatenation calls toString on ext1 and ext2, so the ConsumeNotifyInfo text nests inside
	 * this one; a null attachment prints as null.
	 */
	@Override
	public String toString() {
		return "RoomMessageNotify [roomId=" + roomId + ", yunvaId=" + yunvaId + ", msgId=" + msgId + ", msgType="
				+ msgType + ", text=" + text + ", ext1=" + ext1 + ", ext2=" + ext2 + "]";
	}

}
