/*
 * Parses the "starList" array into Star beans. The field becomes null when the parser gets a null
 * array or fails, and is untouched for null input.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Star;

import java.util.List;

import org.json.JSONObject;

/**
 * 明星
 */
public class StarListResponse {

    public List<Star> starList;

    public void parse(JSONObject jsonObject) {
        if(jsonObject!=null){
            starList = new JsonListParser<Star>().parseList(Star.class, JsonUtils.getJsonArray("starList", jsonObject));
        }
    }
}
