/*
 * Holds one pushed message, built either from server JSON through parse or from stored values
 * through the long constructor. _id is set only by that constructor. data and the pinned flag are
 * set only by direct assignment or the setter, so parse never overwrites them.
 */
package com.caltetia.yaya.common.bean;

import java.io.Serializable;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

/**
 * 推送列表
 * 
 */
public class Message extends BaseBean implements Serializable {
	
	/**
	 * Codes for the type field.
	 */
	public static class MessageType {
		/** 点赞 **/
		public static final int PRAISE = 1;
		/** 评论 **/
		public static final int COMMENT = 2;
		/** 回复 **/
		public static final int REPLY = 3;
	}
	
	/** id **/
	public long _id;
	// 推送时候的数据bundle
	public String data;
	public long id;
	public int type;
	public String code;
	public long memberId;
	public String title;
	public String content;
	public boolean isRead;
	public int state;
	public long createTime;
	public long startIndex;
	public boolean isDelete;
	public long uid;
	public int modelId;
	public long bussinessId;
	public long sendUserId;
	public long commentId;
	public long updateTime;
	
	// 是否置顶
    private boolean mPinned;

	public Message() {
		
	}
	
	/**
	 * Restores the fields kept for a stored message. modelId, bussinessId, sendUserId, commentId
	 * and updateTime stay at their defaults.
	 */
	public Message(long _id, long id, int type, String code, long memberId, String title,
			String content, boolean isRead, int state, long createTime,
			long startIndex, boolean isDelete, long uid) {
		this._id = _id;
		this.id = id;
		this.type = type;
		this.code = code;
		this.memberId = memberId;
		this.title = title;
		this.content = content;
		this.isRead = isRead;
		this.state = state;
		this.createTime = createTime;
		this.startIndex = startIndex;
		this.isDelete = isDelete;
		this.uid = uid;
	}

	@Override
	public void parse(JSONObject jo) {
		if (jo != null) {
			id = JsonUtils.getLong("id", jo);
			type = JsonUtils.getInt("type", jo);
			code = JsonUtils.getString("code", jo);
			memberId = JsonUtils.getLong("memberId", jo);
			title = JsonUtils.getString("title", jo);
			content = JsonUtils.getString("content", jo);
			// Any nonzero value counts as read, so 2 gives true and only 0 gives false.
			isRead = (0 != JsonUtils.getInt("isRead", jo));
			state = JsonUtils.getInt("state", jo);
			createTime = JsonUtils.getLong("createTime", jo);
			startIndex = JsonUtils.getLong("startIndex", jo);
			modelId = JsonUtils.getInt("modelId", jo);
			bussinessId = JsonUtils.getLong("bussinessId", jo);
			sendUserId = JsonUtils.getLong("sendUserId", jo);
			commentId = JsonUtils.getLong("commentId", jo);
			updateTime = JsonUtils.getLong("updateTime", jo);
		}
	}

	public boolean isPinned() {
		return mPinned;
	}

	/**
	 * The pinned state lives only on the client object, and parse does not change it.
	 */
	public void setPinned(boolean pinned) {
		this.mPinned = pinned;
	}
}
