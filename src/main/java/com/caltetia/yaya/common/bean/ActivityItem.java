/*
 * Holds the summary fields of one activity for list display, filled from a JSON object by parse; a
 * null object leaves every field unchanged.
 */
package com.caltetia.yaya.common.bean;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

/**
 * @TODO 活动基本信息，一般用于列表
 */
public class ActivityItem extends BaseBean {
    public long id;
    public long activityDateStart;
    public String imageUrl;
    public String title;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            id = JsonUtils.getLong("id", jo);
            title = JsonUtils.getString("activityTitle", jo);
            activityDateStart = JsonUtils.getLong("activityDateStart", jo);
            // The list image URL comes from the activityListImage key.
            imageUrl = JsonUtils.getString("activityListImage", jo);
        }
    }
}
