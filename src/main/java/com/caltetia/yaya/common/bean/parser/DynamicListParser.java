/*
 * Converts the "dynamicList" array of a response into Dynamic objects; a null response leaves
 * dynamics unchanged.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Dynamic;

import java.util.List;

import org.json.JSONObject;

public class DynamicListParser {

    public List<Dynamic> dynamics;

    public void parse(JSONObject jo) {
        if (jo !=null) {
            dynamics = new JsonListParser<Dynamic>().parseList(Dynamic.class, JsonUtils.getJsonArray("dynamicList", jo));
        }
    }
}
