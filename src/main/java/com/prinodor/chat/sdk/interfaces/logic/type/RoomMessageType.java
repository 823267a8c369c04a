package com.prinodor.chat.sdk.interfaces.logic.type;

/**
 * 直播间消息类型。
 */
public class RoomMessageType {

	/** 文字 */
	public static final int TEXT_TYPE = 0;
	/** 语音 */
	public static final int VOICE_TYPE = 1;
	/** 图片 */
	public static final int PIC_TYPE = 2;
}
