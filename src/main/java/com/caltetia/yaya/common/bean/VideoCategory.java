/*
 * A video category with an id, a name and a small image URL, parsed from JSON.
 */
package com.caltetia.yaya.common.bean;

import java.io.Serializable;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

public class VideoCategory extends BaseBean implements Serializable {
    public int id;
    /**
     * The empty-string defaults hold only until parse, which assigns whatever JsonUtils.getString
     * returns.
     */
    public String name = "";
    public String smallImage = "";

    @Override
    public void parse(JSONObject jo) {
        id = JsonUtils.getInt("id", jo);
        name = JsonUtils.getString("name", jo);
        smallImage = JsonUtils.getString("smallImage", jo);
    }
}
