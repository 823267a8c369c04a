/*
 * Wraps the nested "plateRingList" object and hands it to PlateRingList.parse; with a null input
 * plateRingList stays null, otherwise it is always a new instance.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 圈子板块首页：the rings of the first plate, in "plateRingList".
 */
public class PlateIndex extends BaseBean {
    public PlateRingList plateRingList;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            plateRingList = new PlateRingList();
            plateRingList.parse(JsonUtils.getJsonObject("plateRingList", jo));
        }
    }
}
