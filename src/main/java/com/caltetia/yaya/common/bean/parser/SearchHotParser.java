/*
 * Parses hot search words into SearchHotBean objects, taking them from either of two arrays.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.SearchHotBean;

import java.util.List;

import org.json.JSONObject;

public class SearchHotParser {
	public List<SearchHotBean> hotWords;

	public void parse(JSONObject jo) {
		if (jo != null) {
			if (!jo.isNull("list")) {
				this.hotWords = new JsonListParser<SearchHotBean>().parseList(SearchHotBean.class, JsonUtils.getJsonArray("list", jo));
			}
			
			// If both "list" and "sowordList" are present, the second assignment overwrites the
			// first, so "sowordList" wins.
			if (!jo.isNull("sowordList")) {
				this.hotWords = new JsonListParser<SearchHotBean>().parseList(SearchHotBean.class, JsonUtils.getJsonArray("sowordList", jo));
			}
		}
	}
}
