/*
 * Parses "videoRelatedList" into Video beans; when the key is missing or not an array,
 * getJSONArray throws, the trace is printed and relatedVideos keeps its prior value.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.Video;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoRelatedResponse {

    public List<Video> relatedVideos;

    public void parse(JSONObject jsonObject) {
        JSONArray jsonArray;
        try {
            jsonArray = jsonObject.getJSONArray("videoRelatedList");
            JsonListParser<Video> parser = new JsonListParser<>();
            relatedVideos = parser.parseList(Video.class, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
