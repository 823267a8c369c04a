/*
 * Bean for one goods item, filled either by parse from a JSON object or by the full constructor.
 * open shows the item in the app's web view.
 */
package com.caltetia.yaya.common.bean;

import android.content.Context;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.module.common.webview.WebViewActivity;

import org.json.JSONObject;

/**
 * 商品：a market goods item, also kept as a favourite in the GOODS_INFO table.
 */
public class CollectedGoods extends BaseBean {
    /**
     * _id and id are separate fields; parse fills only id, so _id stays 0 unless the constructor
     * sets it.
     */
    public long _id;
    public long id;
    public String goodsName;
    public String imageUrl;
    public String goodsInfo;
    public String goodsUrl;
    public long starId;
    public String starName;
    /**
     * parse never touches isDelete, so only the constructor sets it.
     */
    public boolean isDelete;
    public long createTime;
    public long updateTime;
    public String realName;
    public String portrait;
    public long praiseCount;

    public CollectedGoods() {
    }

    /**
     * Takes every field, including _id and isDelete, which parse cannot supply.
     */
    public CollectedGoods(long _id, long id, String goodsName, String imageUrl, String goodsInfo, String goodsUrl,
                          long starId, String starName, boolean isDelete, long createTime, long updateTime,
                          String realName, String portrait, long praiseCount) {
        this._id = _id;
        this.id = id;
        this.goodsName = goodsName;
        this.imageUrl = imageUrl;
        this.goodsInfo = goodsInfo;
        this.goodsUrl = goodsUrl;
        this.starId = starId;
        this.starName = starName;
        this.isDelete = isDelete;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.realName = realName;
        this.portrait = portrait;
        this.praiseCount = praiseCount;
    }

    @Override
    public void parse(JSONObject jo) {
        // A null object leaves every field as it was.
        if (jo != null) {
            id = JsonUtils.getLong("id", jo);
            goodsName = JsonUtils.getString("goodsName", jo);
            imageUrl = JsonUtils.getString("imageUrl", jo);
            goodsInfo = JsonUtils.getString("goodsInfo", jo);
            goodsUrl = JsonUtils.getString("goodsUrl", jo);
            starId = JsonUtils.getLong("starId", jo);
            starName = JsonUtils.getString("starName", jo);
            createTime = JsonUtils.getLong("createTime", jo);
            updateTime = JsonUtils.getLong("updateTime", jo);
            realName = JsonUtils.getString("realName", jo);
            portrait = JsonUtils.getString("portrait", jo);
            praiseCount = JsonUtils.getLong("praiseCount", jo);
        }
    }

    /**
     * 打开商品页面
     */
    public void open(Context context) {
        // Hands the context, goodsName and goodsUrl, in that order, to
        // WebViewActivity.launchSimple.
        WebViewActivity.launchSimple(context, goodsName, goodsUrl);
    }
}
