package com.prinodor.chat.sdk.interfaces.logic.type;

/**
 * 消息类型 - 即时消息、室内消息、私聊消息
 * 
 */
public class TextActType {

	/** 即时消息 */
	public static final byte text_all = 0;
	/** 室内消息 */
	public static final byte text_dialog = 1;
	/** 私聊消息 */
	public static final byte text_prv = 2;
	
	/** 系统全局消息（消息设置也需要）*/
	public static final byte broadcast = 3;
}
