/*
 * Builds the star channel screen's data from one JSON response: image URLs from nested activity
 * objects, icon, title and description pairs for two home modules, a carousel ad list, and an
 * optional recommended banner. Carousel entries from "starBannerList" are parsed as LiveAd
 * objects, each given the shared "shareVo" data, and placed ahead of the ads from "adList". Errors
 * in those last two steps are swallowed, so the fields parsed before them survive.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 明星频道信息
 *
 */
public class StarChannel extends BaseBean implements Serializable {

	private static final long serialVersionUID = 4271812628997168851L;

	 //明星申请
    public String ticketImageUrl;// 选票申请
    public String publicImageUrl;//专属明星铃声
    public List<Ad> mAdList;//列表
    public String ticketListUrl;
    public String ticketIcon;//首页选秀模块图标
    public String ticketTitle;//首页选秀模块标题
    public String ticketDescribe;//首页选秀模块描述
    public String publicIcon;//首页专属模块图标
    public String publicTitle;//首页专属模块标题
    public String publicDescribe;//首页专属模块描述

	public LiveAd mRecommendAd;

	@Override
	public void parse(JSONObject json) {
		if (json == null)
			return;
        // 选票活动
        JSONObject ticketActivity = JsonUtils.getJsonObject("ticketActivity", json);
        if (ticketActivity != null && ticketActivity.length() > 0) {
            this.ticketImageUrl = JsonUtils.getString("activityIndexImage",
                    ticketActivity);
        }
        //明星专属活动
        JSONObject starPublic = JsonUtils.getJsonObject("starPublic", json);
        if (starPublic != null && starPublic.length() > 0) {
            this.publicImageUrl = JsonUtils.getString("recommendImageUrl",
                    starPublic);
        }
        //轮播图
        JSONArray adJsonArr = JsonUtils.getJsonArray("adList", json);
        // mAdList is rebuilt on every call, and the banner step below still checks it for null
        // before inserting into it.
        mAdList = new JsonListParser<Ad>().parseList(Ad.class,
                adJsonArr);
        this.ticketListUrl = JsonUtils.getString(
                "ticketListUrl", json);
        //选票信息
        JSONObject recommendTicketVo = JsonUtils.getJsonObject("recommendTicketVo", json);
        if (recommendTicketVo != null && recommendTicketVo.length() > 0) {
            this.ticketIcon = JsonUtils.getString("iconUrl",
                    recommendTicketVo);
            this.ticketTitle= JsonUtils.getString("title",
                    recommendTicketVo);
            this.ticketDescribe= JsonUtils.getString("describe",
                    recommendTicketVo);
        }
        //专属铃声信息
        JSONObject recommendPublicVo = JsonUtils.getJsonObject("recommendPublicVo", json);
        if (recommendPublicVo != null && recommendPublicVo.length() > 0) {
            this.publicIcon = JsonUtils.getString("iconUrl",
                    recommendPublicVo);
            this.publicTitle= JsonUtils.getString("title",
                    recommendPublicVo);
            this.publicDescribe= JsonUtils.getString("describe",
                    recommendPublicVo);
        }
        //分享信息
        JSONObject shareVo = JsonUtils.getJsonObject("shareVo", json);
        try {
            //主播频道最新banner走马灯
            JSONArray anchorBanner = JsonUtils.getJsonArray("starBannerList", json);
            if (anchorBanner != null && anchorBanner.length() > 0) {
                // The "shareVo" object is read once and handed to every LiveAd through
                // parseShareInfo. Banners are collected in this local list and merged only after
                // the loop, so a failure on any element skips all banners while mAdList keeps its
                // parsed ads.
                List<LiveAd> adList = new ArrayList<LiveAd>();
                for (int i = 0; i < anchorBanner.length(); i++) {
                    JSONObject temp = anchorBanner.getJSONObject(i);
                    LiveAd liveAd =new LiveAd();
                    liveAd.parse(temp);
                    liveAd.parseShareInfo(shareVo);
                    adList.add(liveAd);
                }
                if (adList != null && !adList.isEmpty()) {
                    if (mAdList == null) {
                        mAdList = new ArrayList<Ad>();
                    }
                    // Inserting at index 0 keeps the banners' own order and puts them before the
                    // adList entries, e.g. banners [B1, B2] and ads [A1] give [B1, B2, A1].
                    mAdList.addAll(0, adList);
                }
            }
        } catch (Exception e) {
        }
        try {
            // isNull is true both for a missing key and for a JSON null, so either case leaves
            // mRecommendAd unchanged.
            if(!json.isNull("indexBanner")){
                // The object is assigned before parsing, so if getJSONObject throws because the
                // value is not an object, mRecommendAd stays an empty LiveAd.
                mRecommendAd = new LiveAd();
                mRecommendAd.parse(json.getJSONObject("indexBanner"));
                mRecommendAd.parseShareInfo(shareVo);
            }
        } catch (Exception e) {
        }
	}
}
