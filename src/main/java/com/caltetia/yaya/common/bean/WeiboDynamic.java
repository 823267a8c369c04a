/*
 * Parses a microblog post from JSON, including its image URLs, video links, star fields and a
 * praised-post flag, plus one level of retweeted post held in retweeted. parse handles the
 * top-level post and hands a non-empty "retweeted" object to parseRetweeted on a new instance.
 * parseRetweeted reads the same fields but neither calls super.parse nor looks for a further
 * retweet.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiboDynamic extends BaseBean implements Serializable {

    public long id;
    public String content;
    /**
     * "{type}"-占位符，"bmiddle"-中图，"large"-大图，"thumbnail"-小图，
     * 动态列表均使用中图。
     */
    public static final String NONE_TYPE = "{type}";
    public static final String MIDDLE_TYPE = "bmiddle";
    public static final String LARGE_TYPE = "large";
    public static final String SMALL_TYPE = "thumbnail";
    /**
     * 图片地址
     */
    public ArrayList<String> middleImgUrls;
    public int type;
    /**
     * 原文url
     */
    public String originalUrl;
    /**
     * 转发的原动态
     */
    public WeiboDynamic retweeted;
    /**
     * 发表时间
     */
    public long publishTime;
    /**
     * 获取动态列表 起始动态id
     */
    public long startIndex;

    public int praiseNum;
    public int commentNum;
    // 视频栏目
    public String videoUrl;
    public String videoImageUrl;
    public boolean isVideoType = false;
    public String shareUrl;
    // 动态类型 16
    public int moudleId = 16;
    // 标识是不是 赞的微动态
    public boolean isPraiseWeibo = false;
    
    /**
     * 微博所属明星id
     */
    public long starId;
    /**
     * 微博所属明星名
     */
    public String starName;
    /**
     * 微博所属明星头像
     */
    public String starPortrait;
    
    /**
     * 点赞者明星Id
     */
    public long praiseStarId;
    
    /**
     * 点赞者明星名字
     */
    public String praiseStarName;
    
    
    /**
     * super.parse runs before the null check, so it also receives a null object. Neither parse
     * method reads praiseStarId or praiseStarName.
     */
    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if (object == null) {
            return;
        }
        id = JsonUtils.getLong("id", object);
        content = JsonUtils.getString("content", object);
        // middleImgUrls stays null when imgUrls is missing or empty, so it must be null-checked
        // before iterating.
        if (object.has("imgUrls")) {
            JSONArray imgUrlsArray = JsonUtils.getJsonArray("imgUrls", object);
            if (imgUrlsArray != null && imgUrlsArray.length() > 0) {
                middleImgUrls = new ArrayList<String>();
                for (int i = 0; i < imgUrlsArray.length(); i++) {
                    try {
                        String imgUrl = imgUrlsArray.get(i).toString();
                        // Swaps the placeholder for the middle size, so "x/{type}/a.jpg" becomes
                        // "x/bmiddle/a.jpg". A failing element is logged and skipped, so the list
                        // can be shorter than the array.
                        middleImgUrls.add(imgUrl.replace(NONE_TYPE, MIDDLE_TYPE));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }
        type = JsonUtils.getInt("type", object);
        originalUrl = JsonUtils.getString("originalUrl", object);
        publishTime = JsonUtils.getLong("publishTime", object);
        startIndex = JsonUtils.getLong("startIndex", object);
        praiseNum = JsonUtils.getInt("praiseNum", object);
        commentNum = JsonUtils.getInt("commentNum", object);
        videoUrl = JsonUtils.getString("videoUrl", object);
        videoImageUrl = JsonUtils.getString("videoImageUrl", object);
        shareUrl = JsonUtils.getString("shareUrl", object);
        // Marks a video post only when both URLs came back non-null from JsonUtils.getString.
        if (videoUrl != null && videoImageUrl != null) {
            isVideoType = true;
        } else {
            isVideoType = false;
        }
        starId = JsonUtils.getLong("starId", object);
        starName = JsonUtils.getString("starName", object);
        starPortrait = JsonUtils.getString("starPortrait", object);

        // 赞过的微动态 栏目   动态类型字段 dynamicType  2-赞过的动态
        if (object.has("dynamicType")) {
            // Only dynamicType 2 sets isPraiseWeibo; other values leave it as it was, and nothing
            // here clears it.
            int dynamicType = JsonUtils.getInt("dynamicType", object);
            if (dynamicType == 2) {
                isPraiseWeibo = true;
            }
        }
        if (object.has("retweeted")) {
            JSONObject retweetedObject = JsonUtils.getJsonObject("retweeted", object);
            // An empty retweeted object counts as no retweet and leaves retweeted null.
            if (retweetedObject != null && retweetedObject.length() > 0) {
                retweeted = new WeiboDynamic();
                retweeted.parseRetweeted(retweetedObject);
            }
        }
    }
    /**
     * Mirrors parse for the retweeted post but skips super.parse and the "retweeted" key, so
     * nesting stops at one level.
     */
    private void parseRetweeted(JSONObject object) {
        id = JsonUtils.getLong("id", object);
        content = JsonUtils.getString("content", object);
        if (object.has("imgUrls")) {
            JSONArray imgUrlsArray = JsonUtils.getJsonArray("imgUrls", object);
            if (imgUrlsArray != null && imgUrlsArray.length() > 0) {
                middleImgUrls = new ArrayList<String>();
                for (int i = 0; i < imgUrlsArray.length(); i++) {
                    try {
                        String imgUrl = imgUrlsArray.get(i).toString();
                        middleImgUrls.add(imgUrl.replace(NONE_TYPE, MIDDLE_TYPE));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }
        type = JsonUtils.getInt("type", object);
        originalUrl = JsonUtils.getString("originalUrl", object);
        publishTime = JsonUtils.getLong("publishTime", object);
        startIndex = JsonUtils.getLong("startIndex", object);
        praiseNum = JsonUtils.getInt("praiseNum", object);
        commentNum = JsonUtils.getInt("commentNum", object);
        videoUrl = JsonUtils.getString("videoUrl", object);
        videoImageUrl = JsonUtils.getString("videoImageUrl", object);
        if (videoUrl != null && videoImageUrl != null) {
            isVideoType = true;
        } else {
            isVideoType = false;
        }
        // Here shareUrl is read after the video check rather than before, as in parse; neither
        // depends on the other.
        shareUrl = JsonUtils.getString("shareUrl", object);
        // 赞过的微动态 栏目
        if (object.has("dynamicType")) {
            int dynamicType = JsonUtils.getInt("dynamicType", object);
            if (dynamicType == 2) {
                isPraiseWeibo = true;
            }
        }
        starId = JsonUtils.getLong("starId", object);
        starName = JsonUtils.getString("starName", object);
        starPortrait = JsonUtils.getString("starPortrait", object);
    }


}
