/*
 * Parses a hot discussion page: the discussion object goes through HotDiscussInfo.parse, and both
 * post arrays become Dynamic lists through JsonListParser. The two getters then flatten them into
 * fresh List<BaseBean> lists, the first page with hot posts ahead of the normal ones and later
 * pages with the normal ones only.
 */
package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.HotDiscuss;
import com.framework.common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 热门讨论详情：the discussion ("discussInfo"), its hot posts ("hotList", first page only) and a
 * page of its posts ("list").
 */
public class HotPostsParser extends BaseBean {
    public HotDiscuss.HotDiscussInfo discussInfo;
    public List<Dynamic> hotList;
    public List<Dynamic> list;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            JSONObject info = JsonUtils.getJsonObject("discussInfo", jo);
            // Without a "discussInfo" object, discussInfo stays null rather than holding an empty
            // instance, so callers must check it.
            if (info != null) {
                discussInfo = new HotDiscuss.HotDiscussInfo();
                discussInfo.parse(info);
            }
            hotList = new JsonListParser<Dynamic>().parseList(Dynamic.class, JsonUtils.getJsonArray("hotList", jo));
            list = new JsonListParser<Dynamic>().parseList(Dynamic.class, JsonUtils.getJsonArray("list", jo));
        }
    }

    /**
     * 第一页：hot posts, then the posts
     */
    public List<BaseBean> getFirstPageList() {
        List<BaseBean> datas = new ArrayList<BaseBean>();
        if (hotList != null) {
            datas.addAll(hotList);
        }
        if (list != null) {
            datas.addAll(list);
        }
        return datas;
    }

    /**
     * Leaves hotList out so later pages do not repeat the hot posts; like getFirstPageList it
     * returns a new list, empty when nothing was parsed.
     */
    public List<BaseBean> getNextPageList() {
        List<BaseBean> datas = new ArrayList<BaseBean>();
        if (list != null) {
            datas.addAll(list);
        }
        return datas;
    }
}
