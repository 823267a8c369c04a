/*
 * Reads the points total, the rule URL and a view flag from one JSON object.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 积分首页：the user's points, the rule page and whether the page is only for viewing.
 */
public class IntegralIndexResult extends BaseBean {
    public int integralNum;
    public String ruleUrl;
    public boolean isView;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            integralNum = JsonUtils.getInt("integralNum", jo);
            ruleUrl = JsonUtils.getString("ruleUrl", jo);
            // Only the integer 1 counts as true; 0, 2 or any other value gives false.
            isView = JsonUtils.getInt("isView", jo) == 1;
        }
    }
}
