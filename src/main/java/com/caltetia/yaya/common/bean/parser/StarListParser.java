/*
 * Parses the "starList" array into Star objects, exposed through getStars, which returns null
 * until parse has run.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Star;

import java.util.List;

import org.json.JSONObject;

public class StarListParser extends BaseBean {

    private List<Star> stars;

    @Override
    public void parse(JSONObject jo) {
        stars = new JsonListParser<Star>().parseList(Star.class, JsonUtils.getJsonArray("starList", jo));
    }

    public List<Star> getStars() {
        return stars;
    }
}
