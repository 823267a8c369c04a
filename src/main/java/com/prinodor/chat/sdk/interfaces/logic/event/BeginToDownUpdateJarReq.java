/*
 * Holds one UpdateDownReturnInfo behind a getter and setter; the field is package-private, so
 * same-package code can also reach it directly.
 */
package com.prinodor.chat.sdk.interfaces.logic.event;

import com.prinodor.chat.sdk.interfaces.logic.model.UpdateDownReturnInfo;

public class BeginToDownUpdateJarReq {
	UpdateDownReturnInfo updateDownReturnInfo;
	public UpdateDownReturnInfo getUpdateDownReturnInfo() {
		return updateDownReturnInfo;
	}

	public void setUpdateDownReturnInfo(UpdateDownReturnInfo updateDownReturnInfo) {
		this.updateDownReturnInfo = updateDownReturnInfo;
	}
}
