/*
 * Parses the ad list of one reply into Ad objects through JsonListParser.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告列表：the ads of one slot, from "adList".
 */
public class AdListBean extends BaseBean {
    public List<Ad> mAdList;

    @Override
    public void parse(JSONObject jsonObject) {
        // A null object leaves any earlier list in place, so getAd keeps returning the old first
        // ad.
        if (jsonObject != null) {
            mAdList = new JsonListParser<Ad>().parseList(Ad.class, JsonUtils.getJsonArray("adList", jsonObject));
        }
    }

    /**
     * 第一条广告，没有时为null
     */
    public Ad getAd() {
        return mAdList == null || mAdList.isEmpty() ? null : mAdList.get(0);
    }
}
