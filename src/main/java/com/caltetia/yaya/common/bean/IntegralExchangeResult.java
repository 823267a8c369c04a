package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 积分兑换结果：the points left, the item's exchange state and the page of the prize.
 */
public class IntegralExchangeResult extends BaseBean {
    public int integralNum;
    public int exchangeStatus;
    public String url;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            integralNum = JsonUtils.getInt("integralNum", jo);
            exchangeStatus = JsonUtils.getInt("exchangeStatus", jo);
            url = JsonUtils.getString("url", jo);
        }
    }
}
