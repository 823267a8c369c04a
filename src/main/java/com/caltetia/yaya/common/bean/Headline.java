/*
 * Bean for a headline's id, title and title image, filled from a JSON object by parse.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.ObjectToString;

import org.json.JSONObject;

/**
 * toString goes through ObjectToString.format rather than a hand-written field list.
 */
public class Headline extends BaseBean {

    public long id;
    public String title;// 标题
    public String titleImage;// 图片标题


    @Override
    public String toString() {
        // Delegates to ObjectToString.toString, passing this object.
        return ObjectToString.toString(this);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // A null object leaves the three fields unchanged.
        if (jsonObject != null) {
            this.id = JsonUtils.getLong("id", jsonObject);
            this.title = JsonUtils.getString("title", jsonObject);
            this.titleImage = JsonUtils.getString("titleImage", jsonObject);
        }
    }
}
