/*
 * Builds one Video list per comma-separated key, reading key i from element i of
 * "recommendVideoList"; with key "a,b" the lists come from element 0's "a" and element 1's "b".
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频推荐类
 */
public class RecommendVideoParser {

    public List<List<Video>> videoLists;

    public void parseRecommendVideos(JSONObject jsonObject, String key) {
        videoLists = new ArrayList<>();
        String[] keys = key.split(",");
        JsonListParser<Video> parser = new JsonListParser<Video>();
        try {
            JSONArray jsonArray;
            JSONObject jsonObject1;
            List<Video> list;
            jsonArray = jsonObject.getJSONArray("recommendVideoList");
            for (int i = 0; i < keys.length; i++){
                jsonObject1 = jsonArray.getJSONObject(i);
                list = parser.parseList(Video.class,jsonObject1.getJSONArray(keys[i]));
                videoLists.add(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
