/*
 * Describes what to share and how, parsed from JSON: text, image, URL, business id, type codes,
 * platform settings and an optional platform list. isStatisticsOn merges the statistics flag and
 * infoType into one check. ShareInfo does not extend BaseBean, so parse here is its own method
 * rather than an override.
 */
package com.caltetia.yaya.common.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

/**
 * @name 分享
 */
public class ShareInfo {
    public String detail;
    public String image;
    public String title;
    public String url;
    public long bussinessId;
    public int type;
    public int infoType;
    public boolean statistics;
    public int platform;
    public boolean nativeShareButton;
    public boolean hasCallback;
    public List<Integer> platformList;

    public boolean isStatisticsOn() {
        // Requires both the flag and a positive infoType, so statistics set with infoType 0 yields
        // false.
        return statistics && infoType > 0;
    }

    public void parse(JSONObject jo) {
        if (jo != null) {
            type = JsonUtils.getInt("type", jo);
            title = JsonUtils.getString("title", jo);
            detail = JsonUtils.getString("detail", jo);
            url = JsonUtils.getString("url", jo);
            image = JsonUtils.getString("img", jo);
            statistics = JsonUtils.getInt("statistics", jo) == 1;
            infoType = JsonUtils.getInt("infoType", jo);
            bussinessId = JsonUtils.getLong("bussinessId", jo);
            platform = JsonUtils.getInt("platform", jo);
            nativeShareButton = JsonUtils.getInt("nativeShareBtn", jo) == 1 ? true : false;
            // The mapping is inverted: hasCallback is true when isCallback is 0, and false for 1
            // or any other value.
            hasCallback = JsonUtils.getInt("isCallback", jo) == 0 ? true : false;
            // If the returned array is null or empty, platformList stays null rather than becoming
            // an empty list. An exception while reading elements is swallowed and leaves the list
            // holding only the entries added before it.
            try {
                JSONArray arr = JsonUtils.getJsonArray("platformArr", jo);
                if (null != arr && arr.length() > 0) {
                    platformList = new ArrayList<Integer>();
                    for (int i = 0; i < arr.length(); i++) {
                        platformList.add(arr.getInt(i));
                    }
                }
            } catch (Exception ex) {
            }
        }
    }
}
