/*
 * One user's entry in a like ranking, filled from JSON by parse; a null object leaves all fields
 * unchanged.
 */
package com.caltetia.yaya.common.bean;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

/**
 * @TODO 点赞排行用户
 */
public class LoveRankUser extends BaseBean {
    public long fanId;
    public long loveIndex;
    public long publicId;
    public long countLove; // 获得的点赞个数
    /**
     * Ranking position, read from the JSON key sorts rather than from a key named after the field.
     */
    public int sortIndex;
    public String nickName;
    public String userImg;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            publicId = JsonUtils.getLong("publicId", jo);
            fanId = JsonUtils.getLong("fanId", jo);
            loveIndex = JsonUtils.getLong("loveIndex", jo);
            sortIndex = JsonUtils.getInt("sorts", jo);
            nickName = JsonUtils.getString("nickName", jo);
            userImg = JsonUtils.getString("userImg", jo);
            // Read last, but independent of the other fields, so the order of these reads does not
            // matter.
            countLove = JsonUtils.getLong("countLove", jo);
        }
    }
}
