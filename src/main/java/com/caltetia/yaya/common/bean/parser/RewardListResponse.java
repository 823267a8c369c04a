/*
 * Parses one page of reward-giving users and the total count; rewardCount is read on every
 * non-null input, and the LoveUser list only when "list" is present and non-null, otherwise
 * keeping its prior value.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.LoveUser;

import java.util.List;

import org.json.JSONObject;

/**
 * 打赏分页列表
 */
public class RewardListResponse {

    public List<LoveUser> list;
    public int rewardCount;  //总人数

    public void parse(JSONObject jsonObject){
        if(jsonObject!=null){
            rewardCount = JsonUtils.getInt("rewardCount", jsonObject);
            if(!jsonObject.isNull("list")){
                list = new JsonListParser<LoveUser>().parseList(LoveUser.class, JsonUtils.getJsonArray("list", jsonObject));
            }
        }
    }
}
