/*
 * Items are private and are read through getItems after parse has run. Before parse, getItems
 * returns null.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.StarActivityInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds the "list" array as StarActivityInfo items.
 */
public class ItemListParser extends BaseBean {

    private List<StarActivityInfo> items;

    @Override
    public void parse(JSONObject jo) {
        // There is no null check on jo. Each call overwrites items with the result for the given
        // object.
        items = new JsonListParser<StarActivityInfo>().parseList(StarActivityInfo.class, JsonUtils.getJsonArray("list", jo));
    }

    public List<StarActivityInfo> getItems() {
        return items;
    }
}
