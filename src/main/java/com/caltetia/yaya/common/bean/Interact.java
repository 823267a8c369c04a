/*
 * Describes one interactive activity parsed from JSON, with nested classes of integer codes for
 * its stage, type, state and share source. parse copies the JSON keys one to one and turns the
 * 1-valued flags into booleans, while the three-argument constructor fills only id, title and
 * interactUrl. getImageUrl supplies the list image, preferring the small one.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.ObjectToString;
import com.framework.common.utils.StringUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Interact  extends BaseBean implements Serializable {
	private static final long serialVersionUID = -7190146461031020847L;

	public Interact() {
	}

	public Interact(long id, String title, String interactUrl) {
		// Leaves every other field at its Java default, so flags are false and counts are 0.
		this.id = id;
		this.title = title;
		this.interactUrl = interactUrl;
	}

	public long _id;
	/**
	 * Activity ID from JSON, distinct from _id above, which parse never sets.
	 */
	public long id;
	public String title;
	public int interactTypeId;
	public String detail;
	public String smallImageUrl;
	public String topImageUrl;
	public String  bigImageUrl;
	public String interactUrl;
	// 开始时间
	public long interactStartTime;
	// 结束时间
	public long interactEndTime;
	public boolean commentStatus;
	public boolean praiseStatus;
	public long startIndex;
	// 参与人数
	public int operateNum;
	// 评论数
	public int commentNum;
	public String recommendedImageUrl;

	public String typeCode;


	public static class StartStatus {
		/**
		 * 候选
		 */
		public static final int STEP_ONE = 1;
		/**
		 * 投票
		 */
		public static final int STEP_TWO = 2;
		/**
		 * 结束
		 */
		public static final int STEP_THREE = 3;
	}

	// 1：热门、 2：公益、 3：粉丝有约、 4：跟块儿、 5：福利、6：看点
	public static class InteractType {
		/**
		 * 类型 1：热门
		 */
		public static final int TYPE_ONE = 1;
		/**
		 * 类型 2：公益
		 */
		public static final int TYPE_TWO = 2;
		/**
		 * 类型 3：粉丝有约
		 */
		public static final int TYPE_THREE = 3;
		/**
		 * 类型 4：跟块儿
		 */
		public static final int TYPE_FOUR = 4;
		/**
		 * 类型 5：福利
		 */
		public static final int TYPE_FIVE = 5;
		/**
		 * 类型 6：看点
		 */
		public static final int TYPE_SIX = 6;
	}

	public static class InteractState {

		/**
		 * 开始
		 */
		public static final int STATE_ONE = 1;
		/**
		 * 结束
		 */
		public static final int STATE_TWO = 2;
		/**
		 * 报名
		 */
		public static final int STATE_THREE = 3;
	}


	public static class ShareSource {
		/**
		 * 0 marks no share source; the numbered sources follow.
		 */
		public static final int none = 0;
		/**
		 * 活动
		 */
		public static final int SOURCE_ONE = 1;
		/**
		 * 福利
		 */
		public static final int SOURCE_TWO = 2;
		/**
		 * 公益
		 */
		public static final int SOURCE_THREE = 3;
	}

	/**
	 * 是否已参与
	 */
	public boolean hasDone;

	public String getImageUrl() {
		// Falls back to bigImageUrl only when smallImageUrl is empty; if both are empty, the big
		// value is returned as it is.
		return StringUtils.isEmpty(smallImageUrl) ? bigImageUrl : smallImageUrl;
	}

	@Override
	public String toString() {
		return ObjectToString.toString(this);
	}
	@Override
	public void parse(JSONObject json) {
		if (null != json) {
			this.id = JsonUtils.getLong("id",json);
			this.interactTypeId = JsonUtils.getInt("interactTypeId",json);
			this.title = JsonUtils.getString("title",json);
			this.detail = JsonUtils.getString("detail",json);
			this.smallImageUrl = JsonUtils.getString("smallImageUrl",json);
			this.topImageUrl = JsonUtils.getString("topImageUrl",json);
			this.bigImageUrl = JsonUtils.getString("bigImageUrl",json);
			this.interactUrl = JsonUtils.getString("interactUrl",json);
			this.interactStartTime = JsonUtils.getLong("interactStartTime",json);
			this.interactEndTime = JsonUtils.getLong("interactEndTime",json);
			// Only the value 1 makes commentStatus or praiseStatus true; any other value gives
			// false.
			this.commentStatus = (1 == JsonUtils.getInt("commentStatus",json));
			this.praiseStatus = (1 == JsonUtils.getInt("praiseStatus",json));
			this.startIndex = JsonUtils.getLong("startIndex",json);
			this.operateNum  = JsonUtils.getInt("operateNum",json);
			this.commentNum = JsonUtils.getInt("commentNum",json);
			// 1:页面基本状态  2：已报名
			this.startStatus = JsonUtils.getInt("startStatus", json);
			// Likewise true only for 1.
			this.hasDone = (1 == JsonUtils.getInt("hasDone", json));
			this.typeCode = JsonUtils.getString("typeCode", json);
			this.recommendedImageUrl = JsonUtils.getString("recommendedImageUrl", json);
		}
	}

	/**
	 * 活动状态
	 */
	public int startStatus;
}
