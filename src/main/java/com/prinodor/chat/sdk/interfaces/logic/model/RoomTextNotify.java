/*
 * Read-only form of one incoming room chat message: every field has a getter and none has a
 * setter.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

/**
 * 房间聊天消息（服务端的 JSON），由处理器逐项拷到 RoomMessageNotify。
 */
public class RoomTextNotify {

	private long roomId;
	private long yunvaId;
	private String msgId;
	private int msgType;
	private String text;
	/**
	 * Sender profile nested in the message; it may be null when the message carries none.
	 */
	private UserData ext1;
	/**
	 * Extra consume data attached to the message; it is null when absent.
	 */
	private ConsumeNotifyInfo ext2;

	public long getRoomId() {
		return roomId;
	}

	public long getYunvaId() {
		return yunvaId;
	}

	public String getMsgId() {
		return msgId;
	}

	public int getMsgType() {
		return msgType;
	}

	public String getText() {
		return text;
	}

	public UserData getExt1() {
		return ext1;
	}

	public ConsumeNotifyInfo getExt2() {
		return ext2;
	}

	@Override
	public String toString() {
		return "RoomTextNotify [" + "roomId=" + roomId + ", " + "yunvaId=" + yunvaId + ", " + "msgId=" + msgId + ", " + "msgType=" + msgType + ", " + "text=" + text + ", " + "ext1=" + ext1 + ", " + "ext2=" + ext2 + "]";
	}
}
