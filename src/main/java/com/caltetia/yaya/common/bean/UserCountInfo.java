/*
 * Holds a user's following, fan and praise counts, either filled by parse from JSON or set
 * directly through the three-int constructor, for example new UserCountInfo(3, 10, 0).
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 用户关注数、粉丝数、被赞数
 */
public class UserCountInfo extends BaseBean {
    public int attenNum;
    public int fansNum;
    public int praiseNum;

    public UserCountInfo() {
    }

    public UserCountInfo(int attenNum, int fansNum, int praiseNum) {
        this.attenNum = attenNum;
        this.fansNum = fansNum;
        this.praiseNum = praiseNum;
    }

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            attenNum = JsonUtils.getInt("attenNum", jo);
            fansNum = JsonUtils.getInt("fansNum", jo);
            praiseNum = JsonUtils.getInt("praiseNum", jo);
        }
    }
}
