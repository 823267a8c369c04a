/*
 * Reads a support list row's id, title, banner and status from JSON; parse fills the fields
 * declared below it just the same as those above.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 应援列表项
 */
public class SupportInfo extends BaseBean {
    public long id;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            id = JsonUtils.getLong("id", jo);
            title = JsonUtils.getString("title", jo);
            bannerUrl = JsonUtils.getString("bannerUrl", jo);
            status = JsonUtils.getInt("status", jo);
        }
    }

    public String title;
    public String bannerUrl;
    public int status;// 1进行中
}
