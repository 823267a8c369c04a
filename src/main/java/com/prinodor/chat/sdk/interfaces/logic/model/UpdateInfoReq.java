/*
 * Wraps a single UpdateDownInfo value, xUpdateInfo, behind one getter and setter.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

public class UpdateInfoReq {
	private UpdateDownInfo xUpdateInfo;

	public UpdateDownInfo getxUpdateInfo() {
		return xUpdateInfo;
	}

	public void setxUpdateInfo(UpdateDownInfo xUpdateInfo) {
		this.xUpdateInfo = xUpdateInfo;
	}
}
