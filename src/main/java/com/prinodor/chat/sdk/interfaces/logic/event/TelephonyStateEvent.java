/*
 * Holds a CallState fixed at construction; with no setter, the value can only be read back through
 * getTelephonyStateEnum.
 */
package com.prinodor.chat.sdk.interfaces.logic.event;

import com.prinodor.chat.sdk.constant.CallState;

public class TelephonyStateEvent {
	private CallState telephonyStateEnum;
	public TelephonyStateEvent(CallState telephonyStateEnum) {
		super();
		this.telephonyStateEnum = telephonyStateEnum;
	}
	public CallState getTelephonyStateEnum() {
		return telephonyStateEnum;
	}
	
}
