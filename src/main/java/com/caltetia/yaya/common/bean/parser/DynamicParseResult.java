package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 动态详情：the dynamic in "dynamic".
 */
public class DynamicParseResult extends BaseBean {
    public Dynamic dynamic;

    @Override
    public void parse(JSONObject jo) {
        JSONObject json = JsonUtils.getJsonObject("dynamic", jo);
        if (json != null) {
            dynamic = new Dynamic();
            dynamic.parse(json);
        }
    }
}
