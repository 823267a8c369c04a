/*
 * Parses the "list" array into ActivityInfo items, read through getItems, with getCount giving a
 * size that tolerates null.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.ActivityInfo;
import com.caltetia.yaya.common.bean.BaseBean;

import java.util.List;

import org.json.JSONObject;

public class SectionListParser extends BaseBean {

    private List<ActivityInfo> items;

    @Override
    public void parse(JSONObject jo) {
        items = new JsonListParser<ActivityInfo>().parseList(ActivityInfo.class, JsonUtils.getJsonArray("list", jo));
    }

    public List<ActivityInfo> getItems() {
        return items;
    }

    /**
     * Returns 0 both before parse and when parsing left items null, so callers can use it without
     * a null check.
     */
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
