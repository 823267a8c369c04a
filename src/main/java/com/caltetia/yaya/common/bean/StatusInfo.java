/*
 * Reads a single status string from a JSON object and reports through isAbnormal whether it
 * differs from "1".
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

public class StatusInfo extends BaseBean {
    private String status;

    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            status = JsonUtils.getString("status", jsonObject);
        }
    }

    /**
     * Only the exact string "1" counts as normal. null, which is the value before any parse, gives
     * true, and so do "0" or any other text.
     */
    public boolean isAbnormal(){
        return !"1".equals(status);
    }
}
