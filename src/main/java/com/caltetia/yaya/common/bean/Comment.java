/*
 * Holds one comment or reply, filled from a JSON object by parse or built on the device by the
 * constructors, which also take the logged-in user's uid. Accessors merge the comment and reply
 * variants: text and date come from the comment fields first and from the reply fields otherwise.
 * A non-zero replyId marks a reply. Entries created on the device are told apart by an id starting
 * with LOCAL, and clone gives a shallow copy.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import app.AppManager;

import com.framework.common.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 评论bean
 */
public class Comment extends BaseBean implements Serializable, Cloneable {
	/**
	 * Prefix of ids given to comments created on the device; isLocal tests for it.
	 */
	public static final String LOCAL = "Local";
	
	private static final long serialVersionUID = -5192684858384530985L;
	/**
	 * 主键id
	 */
	public String id = "";
	/**
	 * 评论id
	 */
	public long commentId;
	/**
	 * 回复id
	 */
	public long replyId;
	/**
	 * 板块id
	 */
	public int modelId;
	/**
	 * 业务id
	 */
	public long bussinessId;
	/**
	 * 业务标题
	 */
	public String bussinessTitle;
	/**
	 * 发起人
	 */
	public long bussinessAuthor;
	/**
	 * 本人评论/回复评论内容
	 */
	public String commentContent;
	/**
	 * 回复评论内容
	 */
	public String replyContent;
	/**
	 * 评论日期
	 */
	public long commentDate;
	/**
	 * 回复日期
	 */
	public long replyDate;
	/**
	 * 时间戳
	 */
	public long startIndex;
	/**
	 * 就是发表该评论的用户
	 */
	public long userId;
	/**
	 * 昵称
	 */
	public String nickName;
	/**
	 * 用户头像
	 */
	public String portrait;
	/**
	 * 是否可以删除 true可以删除，false不可以删除
	 */
	public boolean isSelfDelete;
	/**
	 * 是否查看详情 true查看，false不查看
	 */
	public boolean isView;
	/**
	 * 是否是热门评论 1 是热门评论，0 不是热门评论
	 */
	public boolean isHot;
	/**
	 * 是否是匿名 0 不是，1 是
	 */
	public boolean isAnonymous;
	/**
	 * 赞的个数
	 */
	public int praiseCount;
	/**
	 * 回复的个数
	 */
	public int replyCount;
	/**
	 * 备注
	 */
	public String bak;
	/**
	 * true 查询的用户已对评论回复添加点赞 false 没有已对评论回复添加点赞
	 */
	public boolean hasPraised;
	/**
	 * 话说的时传值 也就是话说标题
	 */
	public String modelTitle;
	/**
	 * 被回复人名字
	 */
	public String toNickName;
	/**
	 * 被回复人编号
	 */
	public long toUserId;
	/**
	 * 是否接收了过滤的评论
	 */
	public boolean isFilterComment;

	/**
	 * 评论用户是否是明星  1是明星 否则不是明星
	 */
	public boolean isStar;
	
	/**
	 * True only when the last parsed JSON had a non-null replyCount, unlike replyCount itself,
	 * which parse sets in every case.
	 */
	private boolean showReplyCount;
	
	public Comment(){}

	public Comment(String id, long commentId, String commentContent,String nickName,String portrait, long commentDate, long startIndex) {
		this.id = id;
		this.commentId = commentId;
		this.commentContent = commentContent;
		this.nickName = nickName;
		this.portrait = portrait;
		this.commentDate = commentDate;
		this.startIndex = startIndex;
		// With nobody logged in, userId stays 0.
		LoginUser loginUser = AppManager.getInstance().getCacheManager().getLoginUser();
		if (loginUser != null) {
			userId = loginUser.uid;
		}
	}
	
	public Comment(String id, long commentId, long replyId, String commentContent, String nickName,String portrait, long commentDate,
            long startIndex) {
		// Delegates so that the reply variant also gets the login lookup, then adds the replyId
		// that marks it as a reply.
		this(id, commentId, commentContent,nickName,portrait,commentDate,startIndex);
		this.replyId = replyId;
	}
	
	@Override
	public void parse(JSONObject msg) {
		if(msg != null){
			id = JsonUtils.getString("id", msg);
			commentId = JsonUtils.getLong("commentId", msg);
			modelId = JsonUtils.getInt("modelId", msg);
			bussinessId = JsonUtils.getLong("bussinessId", msg);
			bussinessTitle = JsonUtils.getString("bussinessTitle", msg);
			commentContent = JsonUtils.getString("commentContent", msg);
			commentDate = JsonUtils.getLong("commentDate", msg);
			startIndex= JsonUtils.getLong("startIndex", msg);
			userId= JsonUtils.getLong("userId", msg);
			nickName= JsonUtils.getString("nickName", msg);
			portrait= JsonUtils.getString("portrait", msg);
			// Integer flags map to true only for the value 1. The JSON keys view, hot, anonymous
			// and userType differ from the field names they fill.
			isSelfDelete = JsonUtils.getInt("isSelfDelete", msg) == 1;
			isView = JsonUtils.getInt("view", msg)==1;
			isHot = JsonUtils.getInt("hot", msg)==1;
			isAnonymous = JsonUtils.getInt("anonymous", msg)==1;
			bak= JsonUtils.getString("bak", msg);
			praiseCount = JsonUtils.getInt("praiseCount", msg);
			replyCount= JsonUtils.getInt("replyCount", msg);
			showReplyCount = !msg.isNull("replyCount");
			replyId = JsonUtils.getLong("replyId", msg);
			replyContent = JsonUtils.getString("replyContent", msg);
			replyDate = JsonUtils.getLong("replyDate", msg);
			hasPraised = JsonUtils.getInt("hasPraised", msg)==1;
			modelTitle = JsonUtils.getString("modelTitle", msg);
			toNickName = JsonUtils.getString("toNickName", msg);
			toUserId= JsonUtils.getLong("toUserId", msg);
			bussinessAuthor= JsonUtils.getLong("bussinessAuthor", msg);
			isStar = JsonUtils.getInt("userType", msg) == 1;
		}
	}

	public String getContent(){
		// commentContent wins whenever it is non-empty, so replyContent is used only when the
		// comment text is empty. When both are empty the result is an empty string, never null.
		if (!TextUtils.isEmpty(commentContent)) {
			return commentContent;
		} else if (!TextUtils.isEmpty(replyContent)) {
			return replyContent;
		} else {
			return "";
		}
	}

	/**
	 * 获取评论或回复的时间
	 */
	public long getDateTime(){
		long dateTime = 0;
		// Zero counts as unset: a commentDate of 0 and a replyDate of 500 give 500, and both 0
		// give 0.
		if (0 != commentDate) {
			dateTime = commentDate;
		} else if (0 != replyDate) {
			dateTime = replyDate;
		}
		
		return dateTime;
	}

	/**
	 * 是否为回复评论
	 */
	public boolean isReplyComment(){
		return 0 != replyId;
	}

	public String getAtName(){
		// A null nickName yields "@null" through string concatenation; getToNickName behaves the
		// same way with toNickName.
		return "@" + nickName;
	}
	
	public String getToNickName() {
		return "@" + toNickName;
	}

	/**
	 * 是否是本地评论
	 */
	public boolean isLocal(){
		if(id == null){
			return false;
		}
		return id.startsWith(LOCAL);
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException{
		// Object.clone copies the fields shallowly. It succeeds because the class implements
		// Cloneable.
		return super.clone();
	}

}
