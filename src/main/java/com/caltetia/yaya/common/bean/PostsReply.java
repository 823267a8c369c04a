/*
 * Holds one reply under a post, read from server JSON, together with the quoted reply it answers.
 * The raw content and originalContent strings pass through RichEditorUtils.formatContent on the
 * first request. The results are cached in private fields for later calls. Small checks read
 * postUserType and honorTag to mark replies from managers and from tagged users.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.module.star.view.richeditor.RichEditorUtils;

/**
 * 贴子回复列表
 * 
 */
public class PostsReply extends BaseBean implements Serializable {
	
	public long id;
	public long postsId;
	public long replyUserId;
	public String content;
	public int replyType;
	public long replyId;
	public long originalUserId;				// 被回复人的ID
	public String originalNickName;			// 被回复人的昵称
	public String originalPortrait;			// 被回复人的头像
	public String originalContent;			// 被回复人的内容
	public String originalTitle;
	public int praiseNum;
	public String fanNickName;
	public String fanPortrait;
	public long startIndex;
	public boolean hasPraised;
	public long createTime;
	public long fansId;
	/** 楼层 **/
	public int floor;
	public String starRealName;				// 明星真名
	public boolean isHeaderSend;			// 是否是 圈主 发送
	public long starId;						// 明星id
	
	/**
	 * Caches for getMyContent and getMyOriginalContent; null means the value is not yet computed.
	 */
	private String contentTemp;
	private String originalTemp;
	/** 明星标识！ 0不是明星 1:明星 */
	public boolean isStar;
	// 发送者类型
	public int postUserType;
	/** 贵宾标识 **/
	public String honorTag;

	@Override
	public void parse(JSONObject jo) {
		if(jo != null) {
			id = JsonUtils.getLong("id", jo);
			postsId = JsonUtils.getLong("postsId", jo);
			replyUserId = JsonUtils.getLong("replyUserId", jo);
			content = JsonUtils.getString("content", jo);
			replyType = JsonUtils.getInt("replyType", jo);
			replyId = JsonUtils.getLong("replyId", jo);
			originalUserId = JsonUtils.getLong("originalUserId", jo);
			originalNickName = JsonUtils.getString("originalNickName", jo);
			originalPortrait = JsonUtils.getString("originalPortrait", jo);
			originalContent = JsonUtils.getString("originalContent", jo);
			originalTitle = JsonUtils.getString("originalTitle", jo);
			praiseNum = JsonUtils.getInt("praiseNum", jo);
			fanNickName = JsonUtils.getString("fanNickName", jo);
			fanPortrait = JsonUtils.getString("fanPortrait", jo);
			startIndex = JsonUtils.getLong("startIndex", jo);
			createTime = JsonUtils.getLong("createTime", jo);
			starRealName = JsonUtils.getString("starRealName", jo);
			isHeaderSend = (1 == JsonUtils.getInt("isHeaderSend", jo));
			// isStar is assigned only when the key is present. A response without it keeps the
			// earlier value, which is false on a new object.
			if(jo.has("isStar")){
				isStar = (1 == JsonUtils.getInt("isStar", jo));
			}
			postUserType = JsonUtils.getInt("postUserType", jo);
			floor = JsonUtils.getInt("floor", jo);
			honorTag = JsonUtils.getString("honorTag", jo);
		}
	}
	
	public String getMyContent() {
		if (contentTemp == null) {
			// Formatted once and cached. parse does not clear contentTemp, so a later parse on the
			// same object still returns the first formatted text.
			contentTemp = RichEditorUtils.formatContent(content);
		}
		return contentTemp;
	}
	
	public String getMyOriginalContent() {
		if (originalTemp == null) {
			// Same caching as getMyContent, keyed on originalTemp being null.
			originalTemp = RichEditorUtils.formatContent(originalContent);
		}
		return originalTemp;
	}
	
	/**
	 * 判断当前发帖人是否由管理方发送（postUserType 为 1）
	 */
	public boolean isPostSendByManager() {
		// Only the value 1 counts; any other type gives false.
		return (1 == postUserType);
	}
	
	/**
	 * 是否是 达人s 用户
	 * 
	 * @return true 是， false 不是
	 */
	public boolean isTalentV(){
		// A null or empty tag gives false before contains runs.
		if(!TextUtils.isEmpty(honorTag)){
			// Substring match, so RING_AUTH_MASTER anywhere in the tag gives true.
			return honorTag.contains("RING_AUTH_MASTER");
		}
		return false;
	}
}
