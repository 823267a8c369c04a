/*
 * Parses one page of a ring's posts into private fields reached only through getters; getList
 * widens the Dynamic list to BaseBean.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.framework.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 圈子帖子列表：one page of a ring's posts and the total count.
 */
public class PostsListResult extends BaseBean {
    private List<Dynamic> list;
    private int recordCount;
    private boolean noMoreData;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            list = new JsonListParser<Dynamic>().parseList(Dynamic.class, JsonUtils.getJsonArray("list", jo));
            // recordCount is taken as sent, not counted from the parsed list.
            recordCount = JsonUtils.getInt("recordCount", jo);
            noMoreData = JsonUtils.getBoolean("noMoreData", jo);
        }
    }

    /**
     * Builds a new list on each call, so callers may add to it without touching the parsed page;
     * it is empty, never null, when no list was parsed.
     */
    public List<BaseBean> getList() {
        List<BaseBean> result = new ArrayList<BaseBean>();
        if (list != null) {
            result.addAll(list);
        }
        return result;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }
}
