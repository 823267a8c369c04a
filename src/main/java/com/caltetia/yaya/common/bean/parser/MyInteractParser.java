/*
 * Parses a list of MyInteract entries and a reward URL string from a response; a null response
 * leaves both fields unchanged.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.MyInteract;

import java.util.List;

import org.json.JSONObject;

public class MyInteractParser{

	public List<MyInteract> list;
	public String rewardUrl;
	
	public void parse(JSONObject jo) {
		if(jo != null){
			
			this.list = new JsonListParser<MyInteract>().parseList(MyInteract.class, 
						JsonUtils.getJsonArray("list", jo));
			
			this.rewardUrl = JsonUtils.getString("rewardUrl", jo);
		}
	}
}
