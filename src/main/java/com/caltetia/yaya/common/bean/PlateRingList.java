/*
 * Turns one page of a plate's rings into a list of HotRing.HotRingInfo through JsonListParser,
 * along with the page index and the noMore flag that tells the caller whether another page exists.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 板块圈子列表：one page of a plate's rings.
 */
public class PlateRingList extends BaseBean {
    public List<HotRing.HotRingInfo> ringList;
    public int pageIndex;
    public boolean noMore;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            ringList = new JsonListParser<HotRing.HotRingInfo>().parseList(HotRing.HotRingInfo.class, JsonUtils.getJsonArray("ringList", jo));
            pageIndex = JsonUtils.getInt("pageIndex", jo);
            noMore = JsonUtils.getBoolean("noMore", jo);
        }
    }
}
