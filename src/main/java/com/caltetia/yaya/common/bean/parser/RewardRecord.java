/*
 * Reads one reward record's user, day count, cash amount, rule code and add-or-subtract action
 * from a JSON object. Null input leaves every field at its prior value.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.BaseBean;

import org.json.JSONObject;

/**
 * 打赏记录
 */
public class RewardRecord extends BaseBean {

    public long userId;
    public long day;  //获取现金的天数
    public double rewardMoney;  //打赏获得的现金，正数表示增加，负数表示减少
    public String ruleCode;  //规则编号
    public int addOrDecr;  //动作 {0：加；  1：减}

    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            userId = JsonUtils.getLong("userId", jsonObject);
            day = JsonUtils.getLong("day", jsonObject);
            rewardMoney = JsonUtils.getDouble("rewardMoney", jsonObject);
            ruleCode = JsonUtils.getString("ruleCode", jsonObject);
            addOrDecr = JsonUtils.getInt("addOrDecr", jsonObject);
        }
    }
}
