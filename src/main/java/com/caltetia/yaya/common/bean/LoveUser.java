/*
 * A user who gave a like, reduced to two ids, an index and an avatar URL, filled from JSON by
 * parse, which does nothing for a null object.
 */
package com.caltetia.yaya.common.bean;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

/**
 * @TODO 点赞用户
 */
public class LoveUser extends BaseBean {
    public long publicId;
    public long fanId;
    public long loveIndex;
    public String userImg;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            fanId = JsonUtils.getLong("fanId", jo);
            loveIndex = JsonUtils.getLong("loveIndex", jo);
            publicId = JsonUtils.getLong("publicId", jo);
            userImg = JsonUtils.getString("userImg", jo);
        }
    }
}
