/*
 * Reads the focus status and the prompt from one JSON object.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 关注结果：the new focus status and an optional prompt to show.
 */
public class FocusResult extends BaseBean {
    public int focusStatus;
    public String prompt;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            focusStatus = JsonUtils.getInt("focusStatus", jo);
            // JSONObject.isNull is true for a missing key and for a JSON null alike, so both give
            // a null prompt.
            prompt = jo.isNull("prompt") ? null : JsonUtils.getString("prompt", jo);
        }
    }
}
