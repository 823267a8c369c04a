/*
 * Reads a single isSuccess flag from a JSON object. A null object leaves the flag at false, or at
 * its previous value.
 */
package com.caltetia.yaya.common.bean;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

/**
 * @TODO 成功的标识
 */
public class SuccessBean {
    public boolean isSuccess; // 是否请求成功，true为成功，false为失败

    public void parse(JSONObject jo) {
        if (jo != null) {
            isSuccess = JsonUtils.getBoolean("isSuccess", jo);
        }
    }
}
