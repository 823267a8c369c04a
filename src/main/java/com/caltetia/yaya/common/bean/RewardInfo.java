/*
 * Holds one reward record, with the episode, person, member, nickname, time, activation code,
 * reward id and link. It is filled from a JSON object after BaseBean's parse runs, with no null
 * check here.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class RewardInfo extends BaseBean {
	public long id;//pgId
	public long episodeId; //期id
	public long famousId; //名人标识
	public long memberId;//用户标识
	/**
	 * The empty-string defaults only last until parse assigns whatever JsonUtils returns for each
	 * key.
	 */
	public String nickName = "";//昵称
	public long createTime;//抽奖时间
	public String activeCode = "";//激活码
	public long rewardId;//奖励标识
	public String rewardUrl = "";//跳转h5
	
	@Override
	public void parse(JSONObject jsonObject) {
		// The base class parses first, and every field below then comes from the same object.
		super.parse(jsonObject);
		this.id = JsonUtils.getLong("id", jsonObject);
		this.episodeId = JsonUtils.getLong("episodeId", jsonObject);
		this.famousId = JsonUtils.getLong("famousId", jsonObject);
		this.memberId = JsonUtils.getLong("memberId", jsonObject);
		this.nickName = JsonUtils.getString("nickName", jsonObject);
		this.createTime = JsonUtils.getLong("createTime", jsonObject);
		this.activeCode = JsonUtils.getString("activeCode", jsonObject);
		this.rewardId = JsonUtils.getLong("rewardId", jsonObject);
		this.rewardUrl = JsonUtils.getString("rewardUrl", jsonObject);
	}

}
