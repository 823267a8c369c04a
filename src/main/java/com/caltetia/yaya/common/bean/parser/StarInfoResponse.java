/*
 * Parses a star's profile from "star" and attaches the sibling top-level "starList" array to that
 * star's starList field. Both happen only when "star" is present and non-null; otherwise star
 * keeps its prior value, null on a new instance or whatever the one-argument constructor set.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Star;

import org.json.JSONObject;

public class StarInfoResponse extends BaseBean {

    public Star star;

    public StarInfoResponse() {
    }

    public StarInfoResponse(Star star) {
        this.star = star;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        if(jsonObject!=null){
            if (!jsonObject.isNull("star")) {
                star = new Star();
                star.parse(JsonUtils.getJsonObject("star", jsonObject));
                JsonListParser<Star> parser = new JsonListParser<Star>();
                star.starList = parser.parseList(Star.class, JsonUtils.getJsonArray("starList", jsonObject));
            }
        }
    }
}
