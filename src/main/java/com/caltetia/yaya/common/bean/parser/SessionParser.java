/*
 * Copies the session id, refresh token and expiry from a response. All three are kept as strings,
 * and expiresIn is not converted to a number.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class SessionParser{
	public String sessionId;
	public String freshToken;
	public String expiresIn;
	
	public void parse(final JSONObject jo) {
		if (jo != null) {
			this.sessionId = JsonUtils.getString("sessionId", jo);
			this.freshToken = JsonUtils.getString("freshToken", jo);
			this.expiresIn = JsonUtils.getString("expiresIn", jo);
		}
	}

}
