package com.caltetia.yaya.common.bean.parser;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.ContentBean;
import com.framework.common.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 资讯相关信息：comment count, share link and related articles of an article.
 */
public class RelatedInfoResult extends BaseBean {
    public int commentCount;
    public String shareUrl;
    public List<ContentBean> relatedList;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            commentCount = JsonUtils.getInt("commentCount", jo);
            shareUrl = JsonUtils.getString("shareUrl", jo);
            relatedList = new JsonListParser<ContentBean>().parseList(ContentBean.class, JsonUtils.getJsonArray("relatedList", jo));
        }
    }
}
