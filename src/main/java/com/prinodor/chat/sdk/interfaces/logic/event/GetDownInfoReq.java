/*
 * Wraps one JsonReqRespObj in a mutable holder; the field has no access modifier, so same-package
 * code can read or replace it.
 */
package com.prinodor.chat.sdk.interfaces.logic.event;

import com.prinodor.chat.sdk.interfaces.logic.model.JsonReqRespObj;

public class GetDownInfoReq {
	JsonReqRespObj jsonReqRespObj;

	public JsonReqRespObj getJsonReqRespObj() {
		return jsonReqRespObj;
	}

	public void setJsonReqRespObj(JsonReqRespObj jsonReqRespObj) {
		this.jsonReqRespObj = jsonReqRespObj;
	}
}
