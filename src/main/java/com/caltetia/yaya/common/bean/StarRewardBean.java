/*
 * Holds a star and the remaining reward balance, both parsed from one JSON object.
 */
package com.caltetia.yaya.common.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

/**
 * @name 打赏偶像实体
 */
public class StarRewardBean extends BaseBean {
    public Star star;
    public double rewardBalance; // 剩余打赏额度

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            try {
                // org.json's getJSONObject throws JSONException when the star key is missing or is
                // not an object. In that case star is not replaced, rewardBalance is not read, and
                // the exception is only printed.
                JSONObject jo2 = jo.getJSONObject("star");
                star = new Star();
                star.parse(jo2);
                rewardBalance = JsonUtils.getDouble("rewardBalance", jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
