/*
 * Replaces vote with a new RewardInfo on every call and passes it whatever JsonUtils returns for
 * the "vote" key.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.RewardInfo;

import org.json.JSONObject;

public class VoteResponse {
    public RewardInfo vote ;

    public void parse(JSONObject jsonObject) {
        JSONObject jsonObject_vote = JsonUtils.getJsonObject("vote", jsonObject);
        vote = new RewardInfo();
        vote.parse(jsonObject_vote);
    }
}
