/*
 * Result of a send request parsed from JSON: success flag, message and prompt text, a dynamic id,
 * a current-date string, a resend flag and an interval.
 */
package com.caltetia.yaya.common.bean;

import android.text.TextUtils;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

public class SendResult extends BaseBean {
    public long funDynamicId;
    private String message;
    public String curDate;// 当前时间
    private String prompt;
    public boolean isSuccess;
    public boolean isAgainSend;
    public int sendIntervalTime;

    @Override
    public void parse(JSONObject jo) {
        // Calls the BaseBean overload, whose body is empty.
        super.parse(jo);
        isSuccess = JsonUtils.getBoolean("isSuccess", jo);
        message = JsonUtils.getString("message", jo);
        prompt = JsonUtils.getString("prompt", jo);
        funDynamicId = JsonUtils.getLong("funDynamicId", jo);
        curDate = JsonUtils.getString("curDate", jo);
        // isAgainSend is true only when the integer is exactly 1.
        isAgainSend = 1 == JsonUtils.getInt("isAgainSend", jo) ;
        sendIntervalTime = JsonUtils.getInt("sendIntervalTime", jo);
    }

    public String getMessage() {
        // Prefers message and falls back to prompt. It returns "" rather than null when both are
        // null or empty, so message "" with prompt "sent" gives "sent".
        return !TextUtils.isEmpty(message) ? message : (!TextUtils.isEmpty(prompt) ? prompt : "");
    }

}
