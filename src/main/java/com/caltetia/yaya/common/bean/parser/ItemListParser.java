package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.StarActivity2;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds the "list" array as StarActivity2 items.
 */
public class ItemListParser extends BaseBean {

    private List<StarActivity2> items;

    @Override
    public void parse(JSONObject jo) {
        // Reads "list" without a null check on jo or the key.
        items = new JsonListParser<StarActivity2>().parseList(StarActivity2.class, JsonUtils.getJsonArray("list", jo));
    }

    public List<StarActivity2> getItems() {
        return items;
    }
}
