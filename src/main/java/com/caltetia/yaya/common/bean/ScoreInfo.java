/*
 * Maps one support project's JSON onto public fields, one key per field with the same name, and
 * builds relatedStars from the "relatedStars" array through JsonListParser and RelatedStar.parse.
 * SupportDetailResult fills one from its "detail" object. A null object leaves every field at its
 * default, so an unparsed instance has status 0 rather than the in-progress value 1, and hasResult
 * returns false.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 应援详情：one support project (praise, vote or task), its progress and its result media.
 */
public class ScoreInfo extends BaseBean {
    public long id;
    public int type;
    public int status;// 1进行中
    public String title;
    public String content;
    public String guide;
    public String bannerUrl;
    public String shareImage;
    public long memberId;
    public String memberNickName;
    public String memberPortrait;
    public long endTime;
    public int targetCount;
    public int collectedCount;
    public int supportCount;
    public int maxScore;
    public int minScore;
    public int supportTimes;
    public int supportState;
    public int showType;
    public int userVoted;
    public String imageUrl;// 结果图片
    public String videoImageUrl;// 结果视频封面
    public String videoUrl;// 结果视频
    /**
     * Private unlike the other fields, so callers reach it only through getRelatedStars, which
     * returns the parsed list itself rather than a copy.
     */
    private List<RelatedStar> relatedStars;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            id = JsonUtils.getLong("id", jo);
            type = JsonUtils.getInt("type", jo);
            status = JsonUtils.getInt("status", jo);
            title = JsonUtils.getString("title", jo);
            content = JsonUtils.getString("content", jo);
            guide = JsonUtils.getString("guide", jo);
            bannerUrl = JsonUtils.getString("bannerUrl", jo);
            shareImage = JsonUtils.getString("shareImage", jo);
            memberId = JsonUtils.getLong("memberId", jo);
            memberNickName = JsonUtils.getString("memberNickName", jo);
            memberPortrait = JsonUtils.getString("memberPortrait", jo);
            endTime = JsonUtils.getLong("endTime", jo);
            targetCount = JsonUtils.getInt("targetCount", jo);
            collectedCount = JsonUtils.getInt("collectedCount", jo);
            supportCount = JsonUtils.getInt("supportCount", jo);
            maxScore = JsonUtils.getInt("maxScore", jo);
            minScore = JsonUtils.getInt("minScore", jo);
            supportTimes = JsonUtils.getInt("supportTimes", jo);
            supportState = JsonUtils.getInt("supportState", jo);
            showType = JsonUtils.getInt("showType", jo);
            userVoted = JsonUtils.getInt("userVoted", jo);
            imageUrl = JsonUtils.getString("imageUrl", jo);
            videoImageUrl = JsonUtils.getString("videoImageUrl", jo);
            videoUrl = JsonUtils.getString("videoUrl", jo);
            relatedStars = new JsonListParser<RelatedStar>().parseList(RelatedStar.class, JsonUtils.getJsonArray("relatedStars", jo));
        }
    }

    public List<RelatedStar> getRelatedStars() {
        return relatedStars;
    }

    /**
     * 是否有结果（图片或视频）
     */
    public boolean hasResult() {
        // Only imageUrl and videoImageUrl are checked; for example an empty imageUrl with a
        // non-empty videoImageUrl still gives true, and videoUrl is not looked at.
        return !TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(videoImageUrl);
    }
}
