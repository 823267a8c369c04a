package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.ChannelItem;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.Video;
import com.framework.common.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 频道首页：the channels ("categoryList", kept also as text to compare with the cache), the first
 * channel's articles ("informationList") or videos ("videoList"), and the channel to select
 * ("currentId").
 */
public class RecreationHomeResponse extends BaseBean {
    public String channelJson;
    public List<ChannelItem> channels;
    public List<ChannelItem> channelItems;
    public List<ContentBean> contents;
    public List<Video> videos;
    public long latestId;
    public long currentId;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            if (!jo.isNull("categoryList")) {
                JSONArray ja = JsonUtils.getJsonArray("categoryList", jo);
                channelJson = ja.toString();
                channels = new JsonListParser<ChannelItem>().parseList(ChannelItem.class, ja);
                channelItems = channels;
            }
            contents = new JsonListParser<ContentBean>().parseList(ContentBean.class, JsonUtils.getJsonArray("informationList", jo));
            videos = new JsonListParser<Video>().parseList(Video.class, JsonUtils.getJsonArray("videoList", jo));
            currentId = JsonUtils.getLong("currentId", jo);
            latestId = currentId;
        }
    }
}
