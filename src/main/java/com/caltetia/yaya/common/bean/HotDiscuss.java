/*
 * Turns a server response holding a bbsHotList array into a list of HotDiscussInfo items. The
 * outer parse hands the array and the item class to JsonListParser and stores the result in
 * hotDiscussList. Each item then fills its own public fields straight from one array element.
 */
package com.caltetia.yaya.common.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

/**
 * 热门话题
 * 
 */
public class HotDiscuss extends BaseBean {

	@Override
	public void parse(JSONObject jo) {
		if(jo != null) {
			try {
				JsonListParser<HotDiscussInfo> parse = new JsonListParser<HotDiscussInfo>();
				// org.json's getJSONArray throws JSONException when the key is missing or is not
				// an array. The catch below then leaves hotDiscussList unchanged, which is null on
				// a fresh object.
				hotDiscussList = parse.parseList(HotDiscussInfo.class, jo.getJSONArray("bbsHotList"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static class HotDiscussInfo extends BaseBean implements Serializable {
		public long id;
		public String hotName;
		public String keyword;
		public String describeContent;
		public String backImg;
		public long ringId;
		public boolean isEnable;
		public boolean isDelete;
		public long iorder;
		public long startTime;
		public long endTime;
		public long createTime;
		public long updateTime;
		public long postId;// 话题编号
		public boolean isReplyPostModel;
		public long addJoinCount;
		public int postsCount;
		
		@Override
		public void parse(JSONObject jo) {
			if (jo != null) {
				id = JsonUtils.getLong("id", jo);
				hotName = JsonUtils.getString("hotName", jo);
				keyword = JsonUtils.getString("keyword", jo);
				backImg = JsonUtils.getString("backImg", jo);
				ringId = JsonUtils.getLong("ringId", jo);
				// Flags arrive as integers. Only 1 gives true, so 0, 2 or -1 all give false.
				isEnable = (1 == JsonUtils.getInt("isEnable", jo));
				isDelete = (1 == JsonUtils.getInt("isDelete", jo));
				iorder = JsonUtils.getLong("iorder", jo);
				startTime = JsonUtils.getLong("startTime", jo);
				endTime = JsonUtils.getLong("endTime", jo);
				createTime = JsonUtils.getLong("createTime", jo);
				updateTime = JsonUtils.getLong("updateTime", jo);
				postId = JsonUtils.getLong("postId", jo);
				isReplyPostModel = (1 == JsonUtils.getInt("isReplyPostModel", jo));
				addJoinCount = JsonUtils.getLong("addJoinCount", jo);
				postsCount = JsonUtils.getInt("postsCount", jo);
				describeContent = JsonUtils.getString("describeContent", jo);
			}
		}
	}
	
	public List<HotDiscussInfo> hotDiscussList;
}
