/*
 * Reads four counts of a user's activity from JSON keys named like the fields; each is an int, and
 * a null object leaves all four at 0.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 用户发帖、回帖、评论、关注明星数
 */
public class UserStatistics extends BaseBean {
    public int postNum;
    public int replyNum;
    public int commentNum;
    public int focusStarNum;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            postNum = JsonUtils.getInt("postNum", jo);
            replyNum = JsonUtils.getInt("replyNum", jo);
            commentNum = JsonUtils.getInt("commentNum", jo);
            focusStarNum = JsonUtils.getInt("focusStarNum", jo);
        }
    }
}
