/*
 * Holds one saved search: keyword, search type, last-search time and an id. parse reads only
 * keyword and time, so id and type keep whatever a constructor or earlier assignment gave them.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 搜索历史
 */
public class SearchHistory extends BaseBean implements Serializable {
    public long id; // 主键
    public String keyword; // 搜索关键字
    public int type; // 搜索类型
    public long time; //最后搜索时间戳

    public SearchHistory() {
    }

    /**
     * Leaves id at 0; the four-argument constructor is the one that sets it.
     */
    public SearchHistory(String keyword, int type, long time) {
        this.keyword = keyword;
        this.type = type;
        this.time = time;
    }

    public SearchHistory(long id, String keyword, int type, long time) {
        this.id = id;
        this.keyword = keyword;
        this.type = type;
        this.time = time;
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            keyword = JsonUtils.getString("keyword", json);
            time = JsonUtils.getLong("time", json);
        }
    }

    @Override
    public String toString() {
        // Only keyword and time are printed; id and type are left out.
        return "SearchHistory{" +
                "keyword='" + keyword + '\'' +
                ", time=" + time +
                '}';
    }
}
