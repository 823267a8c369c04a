/*
 * Parses the F.Show page response: the celebrity flag, share link, activity status, main activity
 * info and the praise list. The share link and status are read on every non-null input through
 * JsonUtils, while the activity object and praise list are built only when their keys are present
 * and non-null. Nothing is caught here, so anything thrown by the nested parse calls reaches the
 * caller.
 */
package com.caltetia.yaya.common.bean.parser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.PraiseInfo;
import com.caltetia.yaya.common.bean.StarActivityInfo;

/**
 * 我要上F.Show
 */
public class FanShowResponse {

    public boolean isFanheader;  //是否是名人， true：明星   false：普通人
    public StarActivityInfo fanShowmapInteract;  //F.Show活动主信息
    public List<PraiseInfo> praiseList;  //前四名爱心列表
    public String shareUrl;
    public int overDateStatus;  //0活动进行中；1活动已结束

    public void parse(JSONObject jsonObject) {
        if(jsonObject!=null){
            // When the key is missing or null, isFanheader keeps its prior value, which is false
            // on a new instance.
            if(!jsonObject.isNull("isFanheader")){
                isFanheader = JsonUtils.getBoolean("isFanheader", jsonObject);
            }

            shareUrl = JsonUtils.getString("shareUrl", jsonObject);
            overDateStatus = JsonUtils.getInt("overDateStatus", jsonObject);

            if(!jsonObject.isNull("fanShowmapInteract")){
                fanShowmapInteract = new StarActivityInfo();
                JSONObject json = JsonUtils.getJsonObject("fanShowmapInteract", jsonObject);
                fanShowmapInteract.parse(json);
            }

            if(!jsonObject.isNull("praiseList")){
                JSONArray jsonArray = JsonUtils.getJsonArray("praiseList", jsonObject);
                JsonListParser<PraiseInfo> parser = new JsonListParser<PraiseInfo>();
                praiseList = parser.parseList(PraiseInfo.class, jsonArray);
            }
        }
    }
}
