/*
 * Mutable holder for the update-info result: result code, message and the server's
 * JsonUpdateInfoRespObj, each with a getter and setter; toString prints all three.
 */
package com.prinodor.chat.sdk.interfaces.logic.event;

import com.prinodor.chat.sdk.interfaces.logic.model.JsonUpdateInfoRespObj;

/**
 * 取更新信息的结果：结果码（见 ChatConstants.RESULT_*）、说明和服务端返回的更新信息。
 */
public class GetDownInfoResp {

	/**
	 * A boxed Long, so an unset result is null and unboxing it without a check throws
	 * NullPointerException.
	 */
	private Long result;
	private String msg;
	private JsonUpdateInfoRespObj jsonUpdateInfoRespObj;

	public Long getResult() {
		return result;
	}

	public void setResult(Long result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public JsonUpdateInfoRespObj getJsonUpdateInfoRespObj() {
		return jsonUpdateInfoRespObj;
	}

	public void setJsonUpdateInfoRespObj(JsonUpdateInfoRespObj jsonUpdateInfoRespObj) {
		this.jsonUpdateInfoRespObj = jsonUpdateInfoRespObj;
	}

	@Override
	public String toString() {
		return "GetDownInfoResp [" + "result=" + result + ", " + "msg=" + msg + ", " + "jsonUpdateInfoRespObj=" + jsonUpdateInfoRespObj + "]";
	}
}
