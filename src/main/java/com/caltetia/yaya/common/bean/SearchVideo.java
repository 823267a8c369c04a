/*
 * Holds one page of video search results with the server's paging data. parse works the same way
 * as for general search results: it steps into the "page" object and reads every field there. Here
 * each list element is parsed as a Video through JsonListParser.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索视频
 */
public class SearchVideo extends BaseBean implements Serializable {
    public int totalCount;  //总数量
    public int pageSize; //List的每页大小
    public int pageNo; //当前页
    public List<Video> list;  // 记录集
    public int pageCount; //总页数
    public int totalPage; //总页数
    public boolean firstPage; //是否是第一页
    public boolean lastPage; //是否是最后一页
    public int nextPage; //下一页
    public int prePage;  //上一页

    public SearchVideo(int totalCount, int pageSize, int pageNo, List<Video> list, int pageCount, int totalPage,
                      boolean firstPage, boolean lastPage, int nextPage,
                      int prePage) {
        this.totalCount = totalCount;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.list = list;
        this.pageCount = pageCount;
        this.totalPage = totalPage;
        this.firstPage = firstPage;
        this.lastPage = lastPage;
        this.nextPage = nextPage;
        this.prePage = prePage;
    }

    public SearchVideo() {
    }

    @Override
    public void parse(JSONObject json) {
        // A null object, or one without a non-null "page", leaves every field unchanged; for
        // {"page":{"pageNo":3}}, pageNo becomes 3.
        if (json != null && !json.isNull("page")) {
            // From here on json is the inner "page" object, so top-level keys are never read.
            json = JsonUtils.getJsonObject("page", json);
            totalCount = JsonUtils.getInt("totalCount", json);
            pageSize = JsonUtils.getInt("pageSize", json);
            pageNo = JsonUtils.getInt("pageNo", json);
            // A fresh list of Video objects replaces the old one on each parse.
            list = new JsonListParser<Video>().parseList(Video.class, JsonUtils.getJsonArray("list", json));
            pageCount = JsonUtils.getInt("pageCount", json);
            totalPage = JsonUtils.getInt("totalPage", json);
            // The first-page and last-page flags come straight from the server, not from pageNo.
            firstPage = JsonUtils.getBoolean("firstPage", json);
            lastPage = JsonUtils.getBoolean("lastPage", json);
            nextPage = JsonUtils.getInt("nextPage", json);
            prePage = JsonUtils.getInt("prePage", json);
        }
    }
}
