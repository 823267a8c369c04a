/*
 * Reads a related star's id and name from JSON; ScoreInfo builds a list of these from its
 * "relatedStars" array.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 相关明星
 */
public class RelatedStar extends BaseBean {
    public long id;
    public String name;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            id = JsonUtils.getLong("id", jo);
            name = JsonUtils.getString("name", jo);
        }
    }
}
