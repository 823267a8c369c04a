/*
 * Parses "videoGuessList" into Video beans; when the key is missing or not an array, getJSONArray
 * throws, the trace is printed and guessVideos keeps its prior value.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.Video;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoGuessResponse {

    public List<Video> guessVideos;

    public void parse(JSONObject jsonObject) {
        JSONArray jsonArray;
        try {
            jsonArray = jsonObject.getJSONArray("videoGuessList");
            JsonListParser<Video> parser = new JsonListParser<>();
            guessVideos = parser.parseList(Video.class, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
