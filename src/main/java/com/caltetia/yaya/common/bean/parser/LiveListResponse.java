/*
 * Parses the two live lists through JsonListParser into Live objects; only the playback list has a
 * getter that widens it to BaseBean.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Live;
import com.framework.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 直播列表：lives on air or coming ("previewList") and past lives ("playbackList").
 */
public class LiveListResponse extends BaseBean {
    public List<Live> previewList;
    public List<Live> playbackList;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            previewList = new JsonListParser<Live>().parseList(Live.class, JsonUtils.getJsonArray("previewList", jo));
            playbackList = new JsonListParser<Live>().parseList(Live.class, JsonUtils.getJsonArray("playbackList", jo));
        }
    }

    /**
     * Returns a new list on each call, never null: empty when playbackList is null, otherwise the
     * same Live objects in the same order.
     */
    public List<BaseBean> getPlaybackList() {
        List<BaseBean> list = new ArrayList<BaseBean>();
        if (playbackList != null) {
            list.addAll(playbackList);
        }
        return list;
    }
}
