/*
 * Pairs an int command code CMD with an untyped payload OBJ; the accessors are named cmd and obj.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

public class JsonReqRespObj {
	private int CMD;
	private Object OBJ;
	
	public int getCmd() {
		return CMD;
	}
	public void setCmd(int cmd) {
		this.CMD = cmd;
	}
	public Object getObj() {
		return OBJ;
	}
	public void setObj(Object obj) {
		this.OBJ = obj;
	}
}
