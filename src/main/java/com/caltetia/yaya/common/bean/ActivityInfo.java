/*
 * Holds an activity's id, title and target link, filled from a network JSON object by parse and
 * exposed through plain getters and setters.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * class describe the activity info
 */
public class ActivityInfo extends BaseBean {
    /**
     * 活动ID
     */
    private long id;
    /**
     * 标题
     */
    private String title;
    /**
     * 跳转的websit
     */
    private String staticUrl;


    /**
     * parse the data from network
     */
    @Override
    public void parse(JSONObject json) {

        // This parse has no null guard, so every field is assigned from whatever JsonUtils returns
        // for json, and all three are overwritten on each call.
        this.id = JsonUtils.getLong("id", json);
        this.title = JsonUtils.getString("title", json);
        this.staticUrl = JsonUtils.getString("staticUrl", json);

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }
}
