/*
 * Extends the home page parse: after HomePageResponse fills its own fields, the live ads and
 * channel entries are read from the same object.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.HomeChannelItem;
import com.caltetia.yaya.common.bean.LiveAd;
import com.framework.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 星球频道 of the home page: the home page answer with the channel entries ("channelList"), the
 * live ads ("liveAdList") and the recommended live.
 */
public class StarChannelBean extends HomePageResponse {
    public List<HomeChannelItem> channelList;
    public List<Ad> liveAdList;
    public LiveAd recommendAd;

    @Override
    public void parse(JSONObject json) {
        // Returns before super.parse, so a null object leaves the inherited fields untouched too.
        if (json == null) {
            return;
        }
        super.parse(json);
        // Copies the recommended live that super.parse left in mRecommendAd, so this line has to
        // stay after super.parse.
        recommendAd = mRecommendAd;
        List<LiveAd> lives = new JsonListParser<LiveAd>().parseList(LiveAd.class, JsonUtils.getJsonArray("liveAdList", json));
        // Widened to List<Ad> by copying into a new list; null stays null.
        liveAdList = lives == null ? null : new ArrayList<Ad>(lives);
        JSONArray channels = JsonUtils.getJsonArray("channelList", json);
        if (channels != null) {
            channelList = new ArrayList<HomeChannelItem>();
            for (int i = 0; i < channels.length(); i++) {
                // optJSONObject gives null for entries that are not objects, so those are skipped
                // and channelList can be shorter than the array.
                JSONObject item = channels.optJSONObject(i);
                if (item != null) {
                    channelList.add(new HomeChannelItem(JsonUtils.getString("name", item),
                            JsonUtils.getString("iconUrl", item), JsonUtils.getString("target", item)));
                }
            }
        }
    }
}
