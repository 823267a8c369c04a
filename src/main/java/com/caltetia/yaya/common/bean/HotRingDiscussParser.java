/*
 * Runs two other beans' parsers over the same JSON object and keeps the lists they produce.
 */
package com.caltetia.yaya.common.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 热门圈子与热门讨论：the hot rings ("bbsRingHotList", as HotRing reads) and the hot discussions
 * ("bbsHotList", as HotDiscuss reads) of one reply.
 */
public class HotRingDiscussParser extends BaseBean {
    public List<HotRing.HotRingInfo> hotRings;
    public List<HotDiscuss.HotDiscussInfo> discussList;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            // HotRing is parsed every time, so hotRings is replaced whenever the object is not
            // null.
            HotRing hotRing = new HotRing();
            hotRing.parse(jo);
            hotRings = hotRing.ringList;
            // Discussions are parsed only when "bbsHotList" is present; otherwise discussList
            // keeps its earlier value.
            if (jo.has("bbsHotList")) {
                HotDiscuss hotDiscuss = new HotDiscuss();
                hotDiscuss.parse(jo);
                discussList = hotDiscuss.hotDiscussList;
            }
        }
    }
}
