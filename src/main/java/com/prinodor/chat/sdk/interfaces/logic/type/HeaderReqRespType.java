package com.prinodor.chat.sdk.interfaces.logic.type;

/**
 * 对RESP或REQ扩展
 * 
 */
public class HeaderReqRespType {
	
	/** 更新请求指令 */
	public static final int UPDATE_REQ_CMD = 100;
	/** 更新回应指令 */
	public static final int UPDATE_RESP_CMD = 101;
	
}
