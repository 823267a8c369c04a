/*
 * Parses a dynamic tabs page into pinned, hot and regular Dynamic lists, each read only when its
 * key is present and non-null and otherwise left as before. All three pass 12 to each item's
 * parse, and the regular list also passes false as the top flag.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.Dynamic;

import java.util.List;

import org.json.JSONObject;

/**
 * 动态Tabs页面
 */
public class DynamicTabsResponse {

    public List<Dynamic> topList;  //置顶动态
    public List<Dynamic> creamList;   //最热列表
    public List<Dynamic> list;  //动态列表

    public void parse(JSONObject jsonObject) {
        if(jsonObject!=null){
            if(!jsonObject.isNull("toplist")){
                topList = new JsonListParser<Dynamic>().parseList(Dynamic.class, JsonUtils.getJsonArray("toplist", jsonObject), 12);
            }

            if(!jsonObject.isNull("creamlist")){
                creamList = new JsonListParser<Dynamic>().parseList(Dynamic.class, JsonUtils.getJsonArray("creamlist", jsonObject), 12);
            }

            if(!jsonObject.isNull("list")){
                list = new JsonListParser<Dynamic>().parseList(Dynamic.class, JsonUtils.getJsonArray("list", jsonObject), 12, false);
            }
        }
    }
}
