/*
 * Reads one game rule's rule text and its times, integral and pullIndex values from JSON; a null
 * object leaves all four fields unchanged.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class FansGameRule extends BaseBean implements Serializable {
    public String rule;
    public int times;
    public int integral;
    public int pullIndex;
    @Override
    public void parse(JSONObject json) {
        if (null != json) {
            this.rule = JsonUtils.getString("rule", json);
            this.times = JsonUtils.getInt("times", json);
            this.integral = JsonUtils.getInt("integral", json);
            this.pullIndex = JsonUtils.getInt("pullIndex", json);
        }
    }
}
