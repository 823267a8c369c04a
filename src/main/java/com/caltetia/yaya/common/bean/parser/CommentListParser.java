/*
 * Turns the "list" array of a response into Comment objects.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Comment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentListParser {

	public List<Comment> list;
	
	public void parse(JSONObject jo) {
		if(jo != null){
			
			// When jo is null, or "list" is absent or JSON null, list is not assigned and so stays
			// null on a new instance.
			if (!jo.isNull("list")) {
				JSONArray ja = JsonUtils.getJsonArray("list", jo);
				this.list = new JsonListParser<Comment>().parseList(Comment.class, ja);
			}
		}
	}
}
