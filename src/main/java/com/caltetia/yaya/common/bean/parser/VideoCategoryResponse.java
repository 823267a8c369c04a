/*
 * Parses all categories, the recommended categories and the recommended video lists. The video
 * lists depend on the recommended categories, so parse has to fill recommendCategories before it
 * calls buildRecommendVideos. Element 0 of "recommendVideoList" is always read under key "0", and
 * element 1 is read under the first recommended category's id when one exists.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.VideoCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCategoryResponse {

    public List<VideoCategory> allCategories;
    public List<VideoCategory> recommendCategories;
    public List<List<Video>> recommendVideos;

    public void parse(JSONObject jsonObject){
        if(jsonObject!=null){
            JsonListParser<VideoCategory> parser = new JsonListParser<>();
            allCategories = parser.parseList(VideoCategory.class, JsonUtils.getJsonArray("allCategoryList", jsonObject));

            recommendCategories = parser.parseList(VideoCategory.class, JsonUtils.getJsonArray("recommendCategoryList", jsonObject));

            recommendVideos = buildRecommendVideos(jsonObject);
        }

    }

    /**
     * @return Video对象集合泛型新List
     */
    public List<List<Video>> buildRecommendVideos(JSONObject jsonObject){
        JSONArray jsonArray;
        List<List<Video>> recommendVideoList = new ArrayList<>();
        try {
            jsonArray = jsonObject.getJSONArray("recommendVideoList");
            // When recommendCategories is null or empty, only the "0" entry is read.
            String[] keys = (recommendCategories == null || recommendCategories.isEmpty())
                    ? new String[]{"0"}
                    : new String[]{"0", recommendCategories.get(0).id + ""};
            JsonListParser<Video> parser = new JsonListParser<>();
            // With a first category id of 7, keys is ["0", "7"]: list 0 comes from element 0's "0"
            // array and list 1 from element 1's "7" array.
            for (int i = 0 ; i < keys.length; i++){
                recommendVideoList.add(parser.parseList(Video.class,jsonArray.getJSONObject(i).getJSONArray(keys[i])));
            }

        } catch (JSONException e) {
            // On a JSONException the lists already added are kept and the partial result is
            // returned, never null.
            e.printStackTrace();
        }
        return recommendVideoList;
    }

}
