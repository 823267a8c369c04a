/*
 * Same CMD-plus-payload shape as JsonReqRespObj, but the payload is typed as UpdateInfoResp and
 * the accessors keep uppercase names.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

public class JsonUpdateInfoRespObj {
	private int CMD;
	private UpdateInfoResp OBJ;
	public int getCMD() {
		return CMD;
	}
	public void setCMD(int cMD) {
		this.CMD = cMD;
	}
	public UpdateInfoResp getOBJ() {
		return OBJ;
	}
	public void setOBJ(UpdateInfoResp oBJ) {
		this.OBJ = oBJ;
	}
}
