/*
 * Holds one trending search keyword with its id, focus flag and search count, built either from
 * JSON by parse or directly through the constructors.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 热门搜索
 */
public class SearchHotBean extends BaseBean implements Serializable {
    public int id; //id
    public String name; //关键字
    /**
     * Starts at 0 (not followed) for constructors that don't set it; parse overwrites it with the
     * sent value.
     */
    public int isFocus = 0; //*是否是关注  1:是   0:否
    public int searchCount; //搜索次数
    @Override
    public String toString() {
        return "SearchHotBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isFocus=" + isFocus +
                ", searchCount=" + searchCount +
                '}';
    }
    public SearchHotBean(int id, String name, int isFocus, int searchCount) {
        this.id = id;
        this.name = name;
        this.isFocus = isFocus;
        this.searchCount = searchCount;
    }

    public SearchHotBean() {
    }
    /**
     * Sets only the keyword; id, searchCount and isFocus stay 0.
     */
    public SearchHotBean(String name) {
        this.name = name;
    }
    @Override
    public void parse(JSONObject json) {
        // A null object leaves every field as it was.
        if (json != null){
            id =JsonUtils.getInt("id",json);
            name =JsonUtils.getString("name",json);
            searchCount =JsonUtils.getInt("searchCount",json);
            isFocus =JsonUtils.getInt("isFocus",json);
        }
    }
}
