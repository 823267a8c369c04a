/*
 * Fills a fan's lottery-game summary from JSON: identity, integral, draw counts, and one
 * advertising image taken from the ad list.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class FansGame extends BaseBean implements Serializable {

    public String nickName;

    public String portrait;

    public int integral;
    public long fanId; // 用户Id
    public int pullIndex; // 抽奖次数【new】【本周】【上周】
    public int pullTimes; // 累计抽奖次数
    public int availablePullCount;
    public String adImageUrl; // 广告图片

    @Override
    public void parse(JSONObject json) {
        if (null != json) {
            this.fanId = JsonUtils.getLong("fanId", json);
            this.nickName = JsonUtils.getString("nickName", json);
            this.portrait = JsonUtils.getString("portrait", json);
            this.integral = JsonUtils.getInt("integral", json);
            this.pullIndex = JsonUtils.getInt("pullIndex", json);
            this.pullTimes = JsonUtils.getInt("pullTimes", json);

            // Only the first ad's imgUrl is kept; when the list is null or empty, adImageUrl keeps
            // the value it already held.
            List<Ad> adList = new JsonListParser<Ad>().parseList(Ad.class,
                    JsonUtils.getJsonArray("adList", json));
            if (null != adList && !adList.isEmpty()) {
                this.adImageUrl = adList.get(0).imgUrl;
            }
            this.availablePullCount = JsonUtils.getInt("availablePullCount", json);
        }
    }
}
