/*
 * Parses the home page response into the banner list, today's recommendation, the selected list,
 * headlines and a charm list capped at four. The "shareVo" object is read once and attached to
 * every LiveAd built here. Each block has its own try, so a failure in one leaves the others as
 * parsed; exceptions in the banner, recommendation and selected blocks are ignored.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.LiveAd;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.Headline;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomePageResponse {

    public List<Ad> mAdList;  //banner广告数据
    public List<Headline> headlinesList; //头条标题列表
    public List<Star> starCharmList;  //魅力明星
    public LiveAd mRecommendAd;  //今日推荐
    public List<LiveAd> selectedBannerList;  //精选

    public void parse(JSONObject jsonObject) {
        JSONObject shareJson = JsonUtils.getJsonObject("shareVo", jsonObject);
        JSONObject associationBanner = JsonUtils.getJsonObject("starBanner", jsonObject);
        // Banners are read only when "starBanner" is a non-empty object, and its "adList" fills
        // mAdList before the LiveAd entries are merged in.
        if(associationBanner!=null && associationBanner.length()>0){
            mAdList = new JsonListParser<Ad>().parseList(Ad.class, JsonUtils.getJsonArray("adList", associationBanner));
            //转约banner广告
            try {
                JSONArray array = JsonUtils.getJsonArray("list", associationBanner);
                if (array != null && array.length() > 0) {
                    List<LiveAd> list = new ArrayList<LiveAd>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        LiveAd mLiveAd = new LiveAd();
                        mLiveAd.parse(json);
                        mLiveAd.parseShareInfo(shareJson);
                        list.add(mLiveAd);
                    }
                    if(list!=null && !list.isEmpty()){
                        // The ad parser can return null, so a fresh list is created before
                        // inserting.
                        if(mAdList==null){
                            mAdList = new ArrayList<>();
                        }
                        // LiveAd entries go in front of the ads: with ads [A, B] and list entries
                        // [L1, L2], mAdList becomes [L1, L2, A, B].
                        mAdList.addAll(0,list);
                    }
                }
            } catch (Exception e) {
            }
        }

        //今日推荐
        try {
            if (!jsonObject.isNull("liveVo")) {
                mRecommendAd = new LiveAd();
                mRecommendAd.parse(jsonObject.getJSONObject("liveVo"));
                mRecommendAd.parseShareInfo(shareJson);
            }
        } catch (Exception e) {
        }

        //精选
        try {
            JSONArray array = JsonUtils.getJsonArray("selectedBannerList", jsonObject);
            if (array != null && array.length() > 0) {
                // selectedBannerList stays null for a missing or empty array; a failure partway
                // keeps the entries added before it.
                selectedBannerList = new ArrayList<LiveAd>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    LiveAd mLiveAd = new LiveAd();
                    mLiveAd.parse(json);
                    mLiveAd.parseShareInfo(shareJson);
                    selectedBannerList.add(mLiveAd);
                }
            }
        } catch (Exception e) {
        }

        //标题跑马灯
        headlinesList = new JsonListParser<Headline>().parseList(Headline.class, JsonUtils.getJsonArray("headlinesList", jsonObject));

        //魅力pk
        starCharmList = new JsonListParser<Star>().parseList(Star.class, JsonUtils.getJsonArray("starCharmList", jsonObject));
        // Only the first four stars are kept, copied into a new list because subList is a view of
        // the parsed one; six parsed stars leave stars 0 to 3.
        if(starCharmList!=null && starCharmList.size()>4){
            List<Star> list = new ArrayList<Star>();
            list.addAll(starCharmList.subList(0, 4));
            starCharmList = list;
        }
    }
}
