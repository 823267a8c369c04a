/*
 * Describes a splash-screen ad, adding a countdown length in seconds, the "dt" time value and a
 * list of display windows to the Ad fields. parse runs Ad's parsing first, then reads its own
 * keys; each window is parsed as a ShowSlot.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.ObjectToString;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 闪屏
 */
public class SplashAd extends Ad implements Serializable {
    private static final long serialVersionUID = 1070631822071830240L;

    public int showtime; // 图片显示倒计时时间，单位：秒
    public long dt; // 当前时间
    public List<ShowSlot> slot;  //时间段集合

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            super.parse(json);
            showtime = JsonUtils.getInt("showtime", json);
            dt = JsonUtils.getLong("dt", json);

            //时间时段
            JSONArray jsonArray = JsonUtils.getJsonArray("slot", json);
            // slot is assigned only for a non-empty array, so a missing or empty "slot" leaves it
            // as it was, null on a new object.
            if (jsonArray != null && jsonArray.length() > 0) {
                JsonListParser<ShowSlot> jsonListParser = new JsonListParser<ShowSlot>();
                slot = jsonListParser.parseList(ShowSlot.class, jsonArray);
            }
        }
    }

    @Override
    public String toString() {
        return ObjectToString.toString(this);
    }
}
