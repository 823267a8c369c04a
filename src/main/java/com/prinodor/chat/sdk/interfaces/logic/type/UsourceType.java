package com.prinodor.chat.sdk.interfaces.logic.type;

/**
 * 请求XML权限类型：
 */
public class UsourceType {

	/** 完整 */
	public static final byte usource_integrity = 0;
	/** 简化 */
	public static final byte usource_simplify  = 1;
	/** 麦序 */
	public static final byte usource_wheat 	   = 2;
}
