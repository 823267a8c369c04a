/*
 * Parses one page of posts from the "dataList" array into WeiboDynamic objects and keeps
 * moreStatus as the raw int, so callers compare it with 2 themselves.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.WeiboDynamic;
import com.framework.common.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 微博动态列表；moreStatus 2 means no more pages.
 */
public class WeiboListResult extends BaseBean {
    public List<WeiboDynamic> dataList;
    public int moreStatus;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            dataList = new JsonListParser<WeiboDynamic>().parseList(WeiboDynamic.class, JsonUtils.getJsonArray("dataList", jo));
            moreStatus = JsonUtils.getInt("moreStatus", jo);
        }
    }
}
