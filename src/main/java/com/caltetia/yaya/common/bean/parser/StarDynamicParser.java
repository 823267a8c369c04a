/*
 * Builds one Dynamic from the response's "starDynamic" object, or from "fanDynamicBo" when the
 * former is absent.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;

import org.json.JSONObject;

public class StarDynamicParser extends BaseBean {
    public Dynamic dynamic;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            // "starDynamic" takes precedence, and "fanDynamicBo" is read only when it is absent or
            // null. When both are missing, dynamic is left unassigned.
            if (!jo.isNull("starDynamic")) {
                dynamic = new Dynamic();
                dynamic.parse(JsonUtils.getJsonObject("starDynamic", jo));
            } else if (!jo.isNull("fanDynamicBo")) {
                dynamic = new Dynamic();
                dynamic.parse(JsonUtils.getJsonObject("fanDynamicBo", jo));
            }
        }
    }
}
