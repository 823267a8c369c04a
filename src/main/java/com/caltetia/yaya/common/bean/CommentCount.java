/*
 * Holds one comment total read from the commentCount key; a null object leaves it at its default
 * 0.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class CommentCount {
	public int commentCount;// 评论总数

	public void parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.commentCount = JsonUtils.getInt("commentCount", jsonObject);
		}
	}
}
