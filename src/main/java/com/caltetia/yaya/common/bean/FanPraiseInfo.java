/*
 * Holds one fan's praise ranking entry for a star in a given year and month, filled from a JSON
 * object. parse reads every key inside one try block and swallows any failure. Reading stops at
 * the key that failed, and that field and every later one keep their earlier values. A missing
 * nickname is replaced with a fixed placeholder.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class FanPraiseInfo extends BaseBean {
	public long starId;// 所属明星标识
	public long userId;// 用户标识
	public int year;// 年
	public int month;// 月
	public int totalIndex; // 排名
	public long praiseId;// 点赞名称标识
	public String praiseName;// 点赞名称
	public long userPraiseId; // 用户点赞名称标识
	public String fanNickName; // 用户昵称
	public String fanPortrait; // 用户头像
	public int isAward; // 是否领取
	public String praiseDesc;
	public int rank;

	@Override
	public void parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			// An exception is printed and swallowed. Fields read before the failure keep their new
			// values, while that field and the later ones keep their old ones.
			try {
				this.starId = JsonUtils.getLong("starId", jsonObject);
				this.userId = JsonUtils.getLong("userId", jsonObject);
				this.year = JsonUtils.getInt("year", jsonObject);
				this.month = JsonUtils.getInt("month", jsonObject);
				this.totalIndex = JsonUtils.getInt("totalIndex", jsonObject);
				this.praiseId = JsonUtils.getLong("praiseId", jsonObject);
				this.praiseName = JsonUtils.getString("praiseName", jsonObject);
				this.userPraiseId = JsonUtils.getLong("userPraiseId", jsonObject);
				this.fanNickName = JsonUtils.getString("fanNickName", jsonObject);
				this.fanPortrait = JsonUtils.getString("fanPortrait", jsonObject);
				this.isAward = JsonUtils.getInt("isAward", jsonObject);
				// A null nickname becomes the fixed Chinese text meaning no nickname, so display
				// code gets a string. This only happens if every read above succeeded.
				if (fanNickName == null) {
					fanNickName = "暂无昵称";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
