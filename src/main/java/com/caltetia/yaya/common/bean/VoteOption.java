/*
 * Reads one vote option's id, name, image and vote count; SupportDetailResult builds its votes
 * list from these through JsonListParser.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 投票选项
 */
public class VoteOption extends BaseBean {
    public long id;
    public String name;
    public String imageUrl;
    public int voteCount;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            id = JsonUtils.getLong("id", jo);
            name = JsonUtils.getString("name", jo);
            imageUrl = JsonUtils.getString("imageUrl", jo);
            voteCount = JsonUtils.getInt("voteCount", jo);
        }
    }
}
