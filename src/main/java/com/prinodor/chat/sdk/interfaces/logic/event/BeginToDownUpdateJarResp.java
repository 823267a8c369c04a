/*
 * Pairs an UpdateDownReturnInfo with a DownloadStatus, kept in the field named msg, as a mutable
 * holder reachable only through its getters and setters; both stay null until set.
 */
package com.prinodor.chat.sdk.interfaces.logic.event;

import com.prinodor.chat.sdk.constant.DownloadStatus;
import com.prinodor.chat.sdk.interfaces.logic.model.UpdateDownReturnInfo;

public class BeginToDownUpdateJarResp {
	private UpdateDownReturnInfo updateDownReturnInfo;
	private DownloadStatus msg;
	public UpdateDownReturnInfo getUpdateDownReturnInfo() {
		return updateDownReturnInfo;
	}
	public void setUpdateDownReturnInfo(UpdateDownReturnInfo updateDownReturnInfo) {
		this.updateDownReturnInfo = updateDownReturnInfo;
	}
	public DownloadStatus getMsg() {
		return msg;
	}
	public void setMsg(DownloadStatus msg) {
		this.msg = msg;
	}

	
}
