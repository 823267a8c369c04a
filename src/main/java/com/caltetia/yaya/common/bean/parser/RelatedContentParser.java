/*
 * Reads extras for a content detail: a comment count, a share URL, a list of related content and
 * an optional ad.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.CommonAdv;
import com.caltetia.yaya.common.bean.ContentBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相关内容的接口
 ***/
public class RelatedContentParser {
    public int commentCount;
    public String shareUrl;
    public List<ContentBean> relatedList;//相关内容列表
    public CommonAdv adv;//广告

    public void parse(JSONObject jo) {
        if (jo != null){
            this.commentCount = JsonUtils.getInt("commentCount", jo);
            this.shareUrl = JsonUtils.getString("shareUrl", jo);

            // The key is "relateList" while the field is relatedList. The field stays null when
            // the key is absent or JSON null.
            if (!jo.isNull("relateList")) {
                JSONArray ja = JsonUtils.getJsonArray("relateList", jo);
                this.relatedList = new JsonListParser<ContentBean>().parseList(ContentBean.class, ja);
            }

            // adv is created only when "ad" is present and not null, so callers must check adv for
            // null.
            if (!jo.isNull("ad")) {
                JSONObject jo_ad = JsonUtils.getJsonObject("ad", jo);
                this.adv = new CommonAdv();
                this.adv.parse(jo_ad);
            }
        }
    }
}
