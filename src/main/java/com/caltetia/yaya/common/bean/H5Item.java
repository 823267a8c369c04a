package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * H5页面地址
 */
public class H5Item extends BaseBean {
    public String url;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            url = JsonUtils.getString("url", jo);
        }
    }
}
