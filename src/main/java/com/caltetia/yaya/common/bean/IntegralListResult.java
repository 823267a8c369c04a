package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 积分兑换列表 with the link of the points detail page; items read the keys IntegralList reads.
 */
public class IntegralListResult extends BaseBean {
    public List<IntegralItem> list;
    public String integralDetailUrl;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            list = new JsonListParser<IntegralItem>().parseList(IntegralItem.class, JsonUtils.getJsonArray("list", jo));
            integralDetailUrl = JsonUtils.getString("detailUrl", jo);
        }
    }

    public static class IntegralItem extends BaseBean {
        public long id;
        public String title;
        public int needIntegral;
        public long startIndex;

        @Override
        public void parse(JSONObject jo) {
            if (jo != null) {
                id = JsonUtils.getLong("id", jo);
                title = JsonUtils.getString("title", jo);
                needIntegral = JsonUtils.getInt("intergralNum", jo);
                startIndex = JsonUtils.getLong("startIndex", jo);
            }
        }
    }
}
