/*
 * Parses a video page: the "list" array becomes Video objects, and nextCursor is kept as a long to
 * pass back when asking for the following page.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Video;
import com.framework.common.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 视频列表 page and the cursor of the next page.
 */
public class VideoListResult extends BaseBean {
    public List<Video> videos;
    public long nextCursor;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            videos = new JsonListParser<Video>().parseList(Video.class, JsonUtils.getJsonArray("list", jo));
            nextCursor = JsonUtils.getLong("nextCursor", jo);
        }
    }
}
