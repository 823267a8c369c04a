/*
 * Reads a comment page link and the total comment count. BaseBean's parse runs first, then both
 * fields are read from the same object, with no null check here.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class CommentPage extends BaseBean {
	public String pageUrl;// 评论分页
	public long totalCommentCount;// 评论总条数

	@Override
	public void parse(JSONObject jsonObject) {
		super.parse(jsonObject);
		this.pageUrl = JsonUtils.getString("pageUrl", jsonObject);
		this.totalCommentCount = JsonUtils.getLong("totalCommentCount",
				jsonObject);
	}
}
