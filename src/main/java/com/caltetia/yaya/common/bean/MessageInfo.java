/*
 * Holds one user message of the system, comment or praise kind, filled from a JSON object or built
 * through the thirteen-argument constructor. parse reads the shared message fields plus the
 * comment link fields modelId, bussinessId, sendUserId and commentId. _id, isDelete, uid and
 * sendNickName are not read by parse, so they come only from the constructor or direct assignment.
 * MessageType gives named codes for the type field.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class MessageInfo extends BaseBean {
	/**
	 * Not read by parse; only the constructor or direct assignment sets it, separate from the id
	 * taken from JSON.
	 */
	public long _id;
	public long id;// 消息Id
	public int type;// 消息类型
	public String code;// 编码
	public long memberId;// 用户Id
	public String title;// 标题
	public String content;// 内容
	public boolean isRead;// 是否已读
	public int state;// 状态
	public long createTime;// 创建日期
	public long startIndex;// 排序编码
	public boolean isDelete;
	/**
	 * Like _id and isDelete, this is set only through the constructor or directly.
	 */
	public long uid;

    public long commentId;
    public long bussinessId;
    public int modelId;

    public long sendUserId;
    public String sendNickName;

	/**
	 * Leaves every field at its default until parse or assignment fills it.
	 */
	public MessageInfo() {
	}

	/**
	 * Covers the stored message fields but not commentId, bussinessId, modelId, sendUserId or
	 * sendNickName, which stay at their defaults.
	 */
	public MessageInfo(long _id, long id, int type, String code,
			long memberId, String title, String content, boolean isRead,
			int state, long createTime, long startIndex, boolean isDelete,
			long uid) {
		super();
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
	public void parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.id = JsonUtils.getLong("id", jsonObject);
			this.type = JsonUtils.getInt("type", jsonObject);
			this.code = JsonUtils.getString("code", jsonObject);
			this.memberId = JsonUtils.getLong("memberId", jsonObject);
			this.title = JsonUtils.getString("title", jsonObject);
			this.content = JsonUtils.getString("content", jsonObject);
			// The server sends an int; any nonzero value means read. For example, 1 or 2 give
			// true, and 0 gives false.
			this.isRead = JsonUtils.getInt("isRead", jsonObject) != 0;
			this.state = JsonUtils.getInt("state", jsonObject);
			this.createTime = JsonUtils.getLong("createTime", jsonObject);
			this.startIndex = JsonUtils.getLong("startIndex", jsonObject);

            // These comment link fields are read from the same object as the message fields above.
            this.modelId = JsonUtils.getInt("modelId", jsonObject);
            this.bussinessId = JsonUtils.getLong("bussinessId", jsonObject);
            this.sendUserId = JsonUtils.getLong("sendUserId", jsonObject);
            this.commentId = JsonUtils.getLong("commentId", jsonObject);
		}
	}

    /**
     * Constants 1, 2 and 3, labelled system, comment and praise by their comments, for comparing
     * against the int type.
     */
    public static class MessageType {
        /** 系统 */
        public static final int SYSTEM = 1;
        /** 评论 */
        public static final int COMMENT = 2;
        /** 点赞 */
        public static final int PRAISE = 3;
    }
}
