/*
 * Parses the lottery module list plus the list-page and detail-page URLs; all three are assigned
 * on every non-null input, with the module list null when the parser gets a null array or fails.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.InteractIndexModule;

import java.util.List;

import org.json.JSONObject;

public class TicketModuleResponse {
	
	// 抽奖模块集合
	public List<InteractIndexModule> moduleList;
	
	// 抽奖列表页面URL
	public String ticketListUrl;
	
	// 抽奖详情页面页面URL
	public String ticketDetailUrl;
	
	public void parse(JSONObject json){
		if(json != null){
			moduleList = new JsonListParser<InteractIndexModule>().parseList(InteractIndexModule.class, JsonUtils.getJsonArray("moduleList", json));
			ticketListUrl = JsonUtils.getString("ticketListUrl", json);
			ticketDetailUrl = JsonUtils.getString("ticketDetailUrl", json);
		}
	}
}
