/*
 * Wraps a single rank number, read from JSON with a default of 0 and exposed through a getter and
 * setter.
 */
package com.caltetia.yaya.common.bean;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

/**
 * @name 排行实体
 */
public class RankBean extends BaseBean {
    private int rank;

    @Override
    public void parse(JSONObject jo) {
        rank = JsonUtils.getIntOrDefault("rank", jo, 0);
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
