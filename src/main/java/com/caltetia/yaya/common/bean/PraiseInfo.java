/*
 * Holds one praise entry from a JSON object: its ids, the fan's nickname and portrait, the praise
 * text, a link and the user's praise state. A null object leaves every field unchanged; otherwise
 * each value is overwritten.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class PraiseInfo extends BaseBean {
    public long id;
    public long interactId;
    public long fanId;
    public long praiseId;
    public String nickName;// 昵称
    public String portrait;// 头像
    public String praiseName;// 点赞说明

    /**
     * Filled from the key toRegaddressUrl, not a key named like this field.
     */
    public String regAddressUrl;

    /**
     * Stored as the raw int from the server with no mapping.
     */
    public int userPraiseState;

    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.id = JsonUtils.getLong("id", jsonObject);
            this.interactId = JsonUtils.getLong("interactId", jsonObject);
            this.fanId = JsonUtils.getLong("fanId", jsonObject);
            this.praiseId = JsonUtils.getLong("praiseId", jsonObject);
            this.portrait = JsonUtils.getString("portrait", jsonObject);
            this.nickName = JsonUtils.getString("nickName", jsonObject);
            this.praiseName = JsonUtils.getString("praiseName", jsonObject);
            // The key spelling here differs from the field name, so renaming the field does not
            // affect parsing.
            this.regAddressUrl = JsonUtils.getString("toRegaddressUrl",
                    jsonObject);
            this.userPraiseState = JsonUtils.getInt("userPraiseState", jsonObject);
        }
    }
}
