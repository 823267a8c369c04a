/*
 * Reads the unread system message count from "systemCount"; a null object leaves it at 0.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 未读消息数
 */
public class UnreadCount extends BaseBean {
    public int systemCount;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            systemCount = JsonUtils.getInt("systemCount", jo);
        }
    }
}
