package com.prinodor.chat.sdk.constant;

/**
 * Three call states; the trailing comma after RINGOFF is legal.
 */
public enum CallState{
	
	
	/*
	 * 通话状态
	 */
	// 通话中
	INCALL,
	// 拨打电话
	OUTCALL,
	// 挂断电话
	RINGOFF,
	
}
