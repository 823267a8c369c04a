/*
 * Parses a topic's title, image, introduction, share link and article list from one JSON object.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 资讯专题：a topic's header and its articles.
 */
public class InfoTopic extends BaseBean {
    public String title;
    public String titleImage;
    public String introduction;
    public String shareUrl;
    public List<ContentBean> infoList;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            title = JsonUtils.getString("title", jo);
            titleImage = JsonUtils.getString("titleImage", jo);
            introduction = JsonUtils.getString("introduction", jo);
            // isNull is true for a missing key and for a JSON null alike, so both leave shareUrl
            // null.
            shareUrl = jo.isNull("shareUrl") ? null : JsonUtils.getString("shareUrl", jo);
            // JsonListParser builds the articles as ContentBean items from the "infoList" array.
            infoList = new JsonListParser<ContentBean>().parseList(ContentBean.class, JsonUtils.getJsonArray("infoList", jo));
        }
    }
}
