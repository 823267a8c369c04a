/*
 * Holds a featured person's profile plus the current user's vote state and reward link, filled
 * from a JSON object. parse first hands the object to BaseBean's parse, then reads each field by a
 * key of the same name. No null check is made here, so callers pass the object from the response
 * as is.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class FamousInfo extends BaseBean {

	public int famousId; //名人标识
	/**
	 * The empty-string defaults only hold until parse runs, which assigns whatever JsonUtils
	 * returns for each key.
	 */
	public String famousName = ""; //名人名称
	public String famousPortrait = "";//名人头像
	public int famousAge; // 名人age
	public int famousSex;// 名人性别
	public String famousProvinceName = "";//省名称
	public String famousCityName = "";//市名称
	public String famousIntroduction = "";//名人介绍
	/**
	 * Per its comment, 0 means not yet voted and 1 means voted; parse stores the int unchanged.
	 */
	public int voteState;// 投票状态 (0未投票，1已投票)
	public long rewardId;// 奖励id
	public String rewardUrl;// 奖励地址

	@Override
	public void parse(JSONObject jsonObject) {
		// The base class parses first, so the assignments below take effect after anything it
		// sets.
		super.parse(jsonObject);
		this.famousId = JsonUtils.getInt("famousId", jsonObject);
		this.famousName = JsonUtils.getString("famousName", jsonObject);
		this.famousPortrait = JsonUtils.getString("famousPortrait", jsonObject);
		this.famousAge = JsonUtils.getInt("famousAge", jsonObject);
		this.famousSex = JsonUtils.getInt("famousSex", jsonObject);
		this.famousProvinceName = JsonUtils.getString("famousProvinceName", jsonObject);
		this.famousCityName = JsonUtils.getString("famousCityName", jsonObject);
		this.famousIntroduction = JsonUtils.getString("famousIntroduction", jsonObject);
		this.voteState = JsonUtils.getInt("voteState", jsonObject);
		this.rewardId = JsonUtils.getInt("rewardId", jsonObject);
		this.rewardUrl = JsonUtils.getString("rewardUrl", jsonObject);
	}
}
