/*
 * Reads one supporter of a project; SupportDetailResult builds its supporters and ranks lists from
 * these.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 应援用户：a contributor of a support project and the value he gave.
 */
public class SupportUser extends BaseBean {
    public long memberId;
    public long userId;
    public String nickName;
    public String portrait;
    public String avatarUrl;
    public int contribution;
    public int type;
    public int snums;// 应援次数

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            memberId = JsonUtils.getLong("memberId", jo);
            // userId mirrors memberId and avatarUrl mirrors portrait, so code reading either name
            // sees the same value; they are copied at parse time, so setting one later does not
            // update the other.
            userId = memberId;
            nickName = JsonUtils.getString("nickName", jo);
            portrait = JsonUtils.getString("portrait", jo);
            avatarUrl = portrait;
            contribution = JsonUtils.getInt("contribution", jo);
            type = JsonUtils.getInt("type", jo);
            snums = JsonUtils.getInt("snums", jo);
        }
    }
}
