/*
 * Groups two star ranking views, a fan score rank and a charm rank, as separate nested beans. Each
 * nested bean fills itself from its own JSON object through parse. The outer class does not
 * override parse, so its two references are assigned from outside.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class StarRankInfo extends BaseBean {
	/**
	 * Neither field is created or parsed by this class; both stay null until assigned.
	 */
	public ScoreRank scoreRank;
	public CharmRank charmRank;
	
	/**
	 * Its parse fills only portrait, monthTotalScore and rand from the object.
	 */
	public static class ScoreRank extends BaseBean {
		public int monthTotalScore;// 本月粉榜迷积分
		public String name;// 本月粉榜迷明星称号
		public String portrait;// 本月粉榜迷明星头像
		public int rand;// 本月明星VIP粉丝排名
		public long starId;
		
		@Override
		public void parse(JSONObject jsonObject) {
			// A null object leaves all fields unchanged.
			if (jsonObject != null) {
				this.portrait = JsonUtils.getString("portrait", jsonObject);
				this.monthTotalScore = JsonUtils.getInt("monthTotalScore", jsonObject);
				this.rand = JsonUtils.getInt("rand", jsonObject);
			}
		}
	}
	
	
	/**
	 * Every field is filled by parse from a key of the same name.
	 */
	public static class CharmRank extends BaseBean {
		public String portrait;// 明星头像
		public int starMonthCharmRank;// 本周、月明星排名
		public String images;// 背景图
		public String tips;// 明星排名提示
		
		@Override
		public void parse(JSONObject jsonObject) {
			if (jsonObject != null) {
				this.portrait = JsonUtils.getString("portrait", jsonObject);
				this.starMonthCharmRank = JsonUtils.getInt("starMonthCharmRank", jsonObject);
				this.images = JsonUtils.getString("images", jsonObject);
				this.tips = JsonUtils.getString("tips", jsonObject);
			}
		}
	}

}
