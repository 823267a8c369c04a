/*
 * Reads one media account's id, name, portrait and description from a JSON object into public
 * fields; a null object leaves every field at its default. MediaHeaderResult builds one from its
 * "media" object.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 媒体号详情
 */
public class MediaDetail extends BaseBean {
    public long id;
    public String thirdPartyMediaName;
    public String mediaPortrait;
    public String description;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            id = JsonUtils.getLong("id", jo);
            thirdPartyMediaName = JsonUtils.getString("thirdPartyMediaName", jo);
            mediaPortrait = JsonUtils.getString("mediaPortrait", jo);
            description = JsonUtils.getString("description", jo);
        }
    }
}
