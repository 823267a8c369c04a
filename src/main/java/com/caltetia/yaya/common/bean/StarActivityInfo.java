/*
 * Reads a star's themed activity from JSON into public fields, mostly one key per field of the
 * same name; smallImageUrl, isOpenPraise and isFanHeader come from keys spelled differently, and
 * isTop turns an int into a boolean. A null object leaves all fields at their defaults. No field
 * is derived from another, and nothing here checks that starTime comes before endTime.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class StarActivityInfo extends BaseBean {
	public long id;// 主键
	public long starId;// 明星标识
	public String title;// 明星专题活动标题
	public String interactRule;// 互动规则
	public String startLogoImageUrl;// 启动页logo
	public String smallImageUrl;// 首页专题活动图片
	public long starTime;// 活动开始时间
	public long endTime;// 活动结束时间
	public String introduction;// 专题活动简介
	public String dynamicTitle;// 生成个人首页动态标题

	/**
	 * Kept as the raw int rather than a boolean, so callers compare it with 1 themselves.
	 */
	public int isOpenPraise;// 是否开启点赞设置，服务器返回（0不开启，1开启）
	public boolean isTop;// 是否置顶显示在首页
	public boolean isFanHeader;// 是否是粉榜

	public String shareImage;// 首页专題活動分享图片
	public String shareUrl;//活动分享的url
	public String startName;// 明星名字


	@Override
	public void parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.id = JsonUtils.getLong("id", jsonObject);
			this.starId = JsonUtils.getLong("starId", jsonObject);
			this.title = JsonUtils.getString("title", jsonObject);
			this.interactRule = JsonUtils.getString("interactRule", jsonObject);
			this.startLogoImageUrl = JsonUtils.getString("startLogoImageUrl",
					jsonObject);
			// The key is spelled "samllImageUrl"; changing it to match the field name would leave
			// smallImageUrl null.
			this.smallImageUrl = JsonUtils
					.getString("samllImageUrl", jsonObject);
			this.starTime = JsonUtils.getLong("starTime", jsonObject);
			this.endTime = JsonUtils.getLong("endTime", jsonObject);
			this.introduction = JsonUtils.getString("introduction",
					jsonObject);
			this.dynamicTitle = JsonUtils.getString("dynamicTitle", jsonObject);
			// Read from the key "isOpenOraise"; 0 means off and 1 means on.
			this.isOpenPraise = JsonUtils.getInt("isOpenOraise", jsonObject);
			// shareUrl is read before isTop and shareImage; the order of these assignments has no
			// effect, since each reads its own key.
			this.shareUrl = JsonUtils.getString("shareUrl", jsonObject);
			// Only the value 1 counts as top; 0, a missing key or any other number gives false.
			this.isTop = 1 == JsonUtils.getInt("isTop", jsonObject);
			// Unlike isTop, this is read as a JSON boolean, under the key "isFanheader".
			this.isFanHeader = JsonUtils.getBoolean("isFanheader", jsonObject);
			this.shareImage = JsonUtils.getString("shareImage", jsonObject);
			this.startName = JsonUtils.getString("startName", jsonObject);
		}
	}
}
