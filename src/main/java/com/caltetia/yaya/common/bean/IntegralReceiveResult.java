/*
 * Copies five integer fields from a JSON object, each under the key that matches its field name.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 签到领积分结果：points got today, the days in a row and the bonus at 7 and 15 days.
 */
public class IntegralReceiveResult extends BaseBean {
    public int score;
    public int continuousDays;
    public int weekDays;
    public int halfMonthDays;
    public int rewardScore;

    @Override
    public void parse(JSONObject jo) {
        // A null object leaves all five fields at their earlier values, which are 0 for a new
        // instance.
        if (jo != null) {
            score = JsonUtils.getInt("score", jo);
            continuousDays = JsonUtils.getInt("continuousDays", jo);
            weekDays = JsonUtils.getInt("weekDays", jo);
            halfMonthDays = JsonUtils.getInt("halfMonthDays", jo);
            rewardScore = JsonUtils.getInt("rewardScore", jo);
        }
    }
}
