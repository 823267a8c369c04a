/*
 * Holds one time window for showing the splash ad, kept as the raw start and end strings from JSON
 * without being parsed into times.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 闪屏广告时间段
 */
public class ShowSlot extends BaseBean implements Serializable {
    private static final long serialVersionUID = -8951039303407387123L;

    public String start;  // 开始时间
    public String end; // 结束时间

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            start = JsonUtils.getString("start", json);
            end = JsonUtils.getString("end", json);
        }
    }

}
