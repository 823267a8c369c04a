/*
 * Wraps a single UpdateDownReturnInfo value, xUpdateDown; JsonUpdateInfoRespObj holds it as its
 * payload.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

public class UpdateInfoResp {
	private UpdateDownReturnInfo xUpdateDown;

	public UpdateDownReturnInfo getxUpdateDown() {
		return xUpdateDown;
	}

	public void setxUpdateDown(UpdateDownReturnInfo xUpdateDown) {
		this.xUpdateDown = xUpdateDown;
	}
}
