/*
 * Holds one like notification for the user's praise list, filled field by field from server JSON
 * in parse. isTalentV reads the honorTag string to tell whether the liker carries a given honor
 * marker.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

/**
 * 《我》模块的【点赞】列表
 * 
 */
public class MessagePraise extends BaseBean implements Serializable {

	public long id;
	public long memberId;
	public int type;
	public long sourceId;
	public long sourceMemberId;
	public String sourceNickName;
	public String sourceTitle;
	public String sourceContent;			// 原文的内容
	public long replyId;
	public long replyMemberId;
	public long praiseMemberId;
	public String praiseNickName;			// 点赞人的昵称
	public String replyContent;
	public boolean isRead;
	public long startIndex;
	public long createTime;
	public long updateTime;
	
	/** 点赞人的头像 **/
	public String praisePortrait;
	/** 模块id **/
	public int modelId;
	
	/** 贵宾标识 **/
	public String honorTag;

	@Override
	public void parse(JSONObject jo) {
		if (jo != null) {
			id = JsonUtils.getLong("id", jo);
			memberId = JsonUtils.getLong("memberId", jo);
			type = JsonUtils.getInt("type", jo);
			sourceId = JsonUtils.getLong("sourceId", jo);
			sourceMemberId = JsonUtils.getLong("sourceMemberId", jo);
			sourceNickName = JsonUtils.getString("sourceNickName", jo);
			sourceTitle = JsonUtils.getString("sourceTitle", jo);
			sourceContent = JsonUtils.getString("sourceContent", jo);
			replyId = JsonUtils.getLong("replyId", jo);
			replyMemberId = JsonUtils.getLong("replyMemberId", jo);
			praiseMemberId = JsonUtils.getLong("praiseMemberId", jo);
			praiseNickName = JsonUtils.getString("praiseNickName", jo);
			replyContent = JsonUtils.getString("replyContent", jo);			
			// Only 1 counts as read; any other value, including 2, gives false.
			isRead = (1 == JsonUtils.getInt("isRead", jo));
			startIndex = JsonUtils.getLong("startIndex", jo);
			createTime = JsonUtils.getLong("createTime", jo);
			updateTime = JsonUtils.getLong("updateTime", jo);
			praisePortrait = JsonUtils.getString("praisePortrait", jo);
			modelId = JsonUtils.getInt("modelId", jo);
			// honorTag may end up null or empty, and isTalentV handles both cases.
			honorTag = JsonUtils.getString("honorTag", jo);
		}
	}

	/**
	 * 是否是 达人s 用户
	 * 
	 * @return true 是， false 不是
	 */
	public boolean isTalentV(){
		// TextUtils.isEmpty covers both a null and an empty tag, so either one returns false
		// without calling contains.
		if(!TextUtils.isEmpty(honorTag)){
			// Substring match, so a tag listing several markers still matches when one of them is
			// RING_AUTH_MASTER.
			return honorTag.contains("RING_AUTH_MASTER");
		}
		return false;
	}
}
