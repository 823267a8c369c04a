/*
 * Parses a video detail response into the current video, related and guessed video lists, a
 * playback ad and the share root URL. Each object or list is built only when its key is present
 * and non-null, so absent parts keep their prior values. shareRootUrl is assigned on every
 * non-null input.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.CommonAdv;
import com.caltetia.yaya.common.bean.Video;

import java.util.List;

import org.json.JSONObject;

public class VideoDetailResponse {

    //当前的视屏
    public Video video;
    //关联的视频
    public List<Video> relatedVideos;

    public List<Video> guessVideos;

    public CommonAdv commonAdv; //视频播放的广告
    public String shareRootUrl;

    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {

            if(!jsonObject.isNull("video")){
                video = new Video();
                video.parse(JsonUtils.getJsonObject("video", jsonObject));
            }

            if (!jsonObject.isNull("videoRelatedList")) {
                JsonListParser<Video> videoJsonListParser = new JsonListParser<Video>();
                relatedVideos = videoJsonListParser.parseList(Video.class,JsonUtils.getJsonArray("videoRelatedList", jsonObject));
            }

            if (!jsonObject.isNull("videoGuessList")) {
                JsonListParser<Video> videoJsonListParser = new JsonListParser<>();
                guessVideos = videoJsonListParser.parseList(Video.class,JsonUtils.getJsonArray("videoGuessList",jsonObject));
            }

            if (!jsonObject.isNull("ad")) {
                JSONObject json = JsonUtils.getJsonObject("ad", jsonObject);
                // The ad object is created before its parse runs, so commonAdv is non-null
                // whenever "ad" is present, whatever the nested parse reads.
                commonAdv = new CommonAdv();
                commonAdv.parse(json);
            }
            shareRootUrl=JsonUtils.getString("videoShareRootUrl",jsonObject);
        }
    }
}
