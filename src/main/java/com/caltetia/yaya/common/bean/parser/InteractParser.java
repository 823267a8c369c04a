/*
 * Parses two Interact lists, "topList" and "recommendList", from one response.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Interact;

import java.util.List;

import org.json.JSONObject;

public class InteractParser {
	public List<Interact> topList;
	public List<Interact> recommendList;
	
	public void parse(JSONObject jo){
		// A null response leaves both lists as they were.
		if(jo != null){
			// One parser instance is reused for both arrays.
			JsonListParser<Interact> jlp = new JsonListParser<Interact>();
			this.topList = jlp.parseList(Interact.class, JsonUtils.getJsonArray("topList", jo));
			this.recommendList = jlp.parseList(Interact.class, JsonUtils.getJsonArray("recommendList", jo));
		}
	}
}
