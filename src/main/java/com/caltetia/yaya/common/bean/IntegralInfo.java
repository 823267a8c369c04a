/*
 * Holds three ints, integral, pullTimes and pullIndex. They can be filled from a JSON object by
 * parse or set together through the three-argument constructor.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class IntegralInfo extends BaseBean {
    public int integral;
    public int pullTimes;
    public int pullIndex;

    /**
     * Leaves all three counts at 0 until parse or direct assignment sets them.
     */
    public IntegralInfo() {
    }

    public IntegralInfo(int integral, int pullTimes, int pullIndex) {
        this.integral = integral;
        this.pullTimes = pullTimes;
        this.pullIndex = pullIndex;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // A null object changes nothing; otherwise each count is overwritten from its same-named
        // key.
        if (jsonObject != null) {
            integral = JsonUtils.getInt("integral", jsonObject);
            pullTimes = JsonUtils.getInt("pullTimes", jsonObject);
            pullIndex = JsonUtils.getInt("pullIndex", jsonObject);
        }
    }
}
