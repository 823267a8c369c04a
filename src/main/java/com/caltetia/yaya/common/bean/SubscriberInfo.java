/*
 * Reads a subscribed media account from JSON along with its startIndex value. The pinned flag is
 * not in the JSON, so parse never touches it, and a fresh instance stays unpinned until setPinned
 * is called.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 我的订阅：a subscribed media account.
 */
public class SubscriberInfo extends BaseBean {
    public long thirdPartyUserId;
    public String thirdPartyMediaName;
    public String mediaPortrait;
    public String description;
    public long startIndex;
    // 置顶（local state of the list）
    private boolean pinned;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            thirdPartyUserId = JsonUtils.getLong("thirdPartyUserId", jo);
            thirdPartyMediaName = JsonUtils.getString("thirdPartyMediaName", jo);
            mediaPortrait = JsonUtils.getString("mediaPortrait", jo);
            description = JsonUtils.getString("description", jo);
            startIndex = JsonUtils.getLong("startIndex", jo);
        }
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * Changes only this object; nothing here sends the pin to the server or reorders a list.
     */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
