/*
 * Fills a fan's profile from a response: identity fields, three index components with their total,
 * a daily change value, a growth-explanation page URL and an optional list of PraiseBean likes.
 * All reads sit inside one try block. If an exception occurs part way, the fields read before it
 * stay set and the rest keep their previous values.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.PraiseBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FanInfoParser extends BaseBean {
    public long fanId;//崇拜关系
    public String nickName;
    public String portrait;//默认头像

    public int pullRingIndex;//拉环指数
    public int dynamicIndex;//动态指数
    public int giftIndex;//真爱值

    public int totalIndex;//所有指数

    public int rand;//当天波动指数
    public String growUpMethodUrl;//成长说明H5页面地址
    public List<PraiseBean> praiseList;//点赞列表

    @Override
    public void parse(JSONObject jo) {
        if(jo != null){
            try{
                // The key read here is "fandId", not "fanId"; changing the string changes which
                // response field fills fanId.
                this.fanId = JsonUtils.getLong("fandId", jo);
                this.nickName = JsonUtils.getString("nickName", jo);
                this.portrait = JsonUtils.getString("portrait", jo);

                this.pullRingIndex = JsonUtils.getInt("pullRingIndex", jo);
                this.dynamicIndex = JsonUtils.getInt("dynamicIndex", jo);
                this.giftIndex = JsonUtils.getInt("giftIndex", jo);

                // totalIndex is read as an int here.
                this.totalIndex = JsonUtils.getInt("totalIndex", jo);

                this.rand = JsonUtils.getInt("rand", jo);

                this.growUpMethodUrl = JsonUtils.getString("fanGrowUpMethodUrl", jo);

                // praiseList stays null when "fanPraiseList" is absent or JSON null.
                if (!jo.isNull("fanPraiseList")) {
                    JSONArray ja = JsonUtils.getJsonArray("fanPraiseList", jo);
                    this.praiseList = new JsonListParser<PraiseBean>().parseList(PraiseBean.class, ja);
                }

            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }
}
