/*
 * Holds one comment or reply notification read from server JSON in parse. It carries the replying
 * user, the source post and the quoted text being answered. Two checks work on the parsed values:
 * isPostSendByManager on postUserType and isTalentV on honorTag.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

/**
 * 《我》模块的【评论】列表
 * 
 */
public class MessageReply extends BaseBean implements Serializable {

	public long id;
	/** 推送给谁 **/
	public long memberId;
	/** 1:点赞，2：评论，3：回复 **/
	public int type;
	public long sourceId;
	public long sourceMemberId;
	public String sourceNickName;
	public String sourceTitle;
	public String sourceContent;			// 原文的内容
	/** 回复ID **/
	public long replyId;
	/** 回复人ID **/
	public long replyMemberId;
	/** 回复人的昵称 **/
	public String replyNickName;
	/** 回复的内容 **/
	public String replyContent;
	/** 是否读取 **/
	public boolean isRead;
	/** 页码 **/
	public long startIndex;
	/** 回复时间 **/
	public long createTime;
	/** 更新时间 **/
	public long updateTime;
	/** 回复人头像 **/
	public String replyPortrait;
	/** 被回复人的id **/
	public long quoteId;
	/** 被回复人的memberId **/
	public long quoteMemberId;
	/** 被回复人的昵称 **/
	public String quoteNickName;
	/** 被回复人的内容 **/
	public String quoteContent;
	/** 模块id **/
	public int modelId;
	/** 回复人的身份 **/
	public int postUserType;
	/** 贵宾标识 **/
	public String honorTag;

	/**
	 * 判断当前发帖人是否由管理方发送（postUserType 为 1）
	 */
	public boolean isPostSendByManager() {
		// Only the value 1 counts; 0 or any other type gives false.
		return (1 == postUserType);
	}
	
	@Override
	public void parse(JSONObject jo) {
		if(jo != null) {
			id = JsonUtils.getLong("id", jo);
			memberId = JsonUtils.getLong("memberId", jo);
			// Raw type code, stored as given without checking it against the listed values.
			type = JsonUtils.getInt("type", jo);
			sourceId = JsonUtils.getLong("sourceId", jo);
			sourceMemberId = JsonUtils.getLong("sourceMemberId", jo);
			sourceNickName = JsonUtils.getString("sourceNickName", jo);
			sourceTitle = JsonUtils.getString("sourceTitle", jo);
			sourceContent = JsonUtils.getString("sourceContent", jo);
			replyId = JsonUtils.getLong("replyId", jo);
			replyMemberId = JsonUtils.getLong("replyMemberId", jo);
			replyNickName = JsonUtils.getString("replyNickName", jo);
			replyContent = JsonUtils.getString("replyContent", jo);			
			replyPortrait = JsonUtils.getString("replyPortrait", jo);
			quoteId = JsonUtils.getLong("quoteId", jo);
			quoteMemberId = JsonUtils.getLong("quoteMemberId", jo);
			quoteNickName = JsonUtils.getString("quoteNickName", jo);
			quoteContent = JsonUtils.getString("quoteContent", jo);
			// Only 1 counts as read here; any other value gives false.
			isRead = (1 == JsonUtils.getInt("isRead", jo));
			startIndex = JsonUtils.getLong("startIndex", jo);
			createTime = JsonUtils.getLong("createTime", jo);
			updateTime = JsonUtils.getLong("updateTime", jo);
			modelId = JsonUtils.getInt("modelId", jo);
			// Read as an int and compared with 1 by isPostSendByManager.
			postUserType = JsonUtils.getInt("postUserType", jo);
			// Kept as the raw string, which isTalentV searches.
			honorTag = JsonUtils.getString("honorTag", jo);
		}
	}

	/**
	 * 是否是 达人s 用户
	 * 
	 * @return true 是， false 不是
	 */
	public boolean isTalentV(){
		// Null and empty tags both return false before contains runs.
		if(!TextUtils.isEmpty(honorTag)){
			// Substring match, so a tag that lists RING_AUTH_MASTER among other markers still
			// returns true.
			return honorTag.contains("RING_AUTH_MASTER");
		}
		return false;
	}
}
