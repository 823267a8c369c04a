/*
 * Parses a love-ranking response into the user's own ranking record plus two lists, each read only
 * when its key is present and non-null. Any exception is printed and ends parsing, so fields after
 * the failing one keep their previous values.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.LoveRankUser;
import com.caltetia.yaya.common.bean.PraiseBean;
import com.caltetia.yaya.common.bean.PraiseUser;

import java.util.List;

import org.json.JSONObject;

/**
 * 爱心相关的response
 */
public class FanLoveResponse {

    public LoveRankUser fanLove;  //我的粉恋数据及排名
    public List<PraiseBean> praiseList;  //爱心榜各时段列表
    public List<PraiseUser> topList;   //列表爱心超过7天未登录的列表

    public FanLoveResponse(){
        super();
    }

    public void parse(JSONObject jsonObject) {
        if(jsonObject!=null){
            try {
                // getJSONObject throws when the value is not an object; the catch below absorbs it
                // after fanLove has already been replaced.
                if(!jsonObject.isNull("publicFanLoveSnsBo")){
                    fanLove = new LoveRankUser();
                    fanLove.parse(jsonObject.getJSONObject("publicFanLoveSnsBo"));
                }

                if(!jsonObject.isNull("praiselist")){
                    praiseList = new JsonListParser<PraiseBean>().parseList(PraiseBean.class, JsonUtils.getJsonArray("praiselist", jsonObject));
                }

                if(!jsonObject.isNull("toplist")){
                    topList = new JsonListParser<PraiseUser>().parseList(PraiseUser.class, JsonUtils.getJsonArray("toplist", jsonObject));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
