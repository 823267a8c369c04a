/*
 * Parses a media account's header: the nested media object through MediaDetail.parse, then the
 * subscription id and the share link.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.MediaDetail;
import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 媒体号头部：the media ("media"), the user's subscription id (0 when not subscribed) and the share
 * link.
 */
public class MediaHeaderResult extends BaseBean {
    public MediaDetail media;
    public long subscribeId;
    public String shareUrl;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            JSONObject json = JsonUtils.getJsonObject("media", jo);
            // media stays null when the object is absent.
            if (json != null) {
                media = new MediaDetail();
                media.parse(json);
            }
            subscribeId = JsonUtils.getLong("subscribeId", jo);
            // isNull is true both for a missing key and for JSON null, so either gives a Java null
            // rather than whatever JsonUtils.getString would return.
            shareUrl = jo.isNull("shareUrl") ? null : JsonUtils.getString("shareUrl", jo);
        }
    }
}
