/*
 * Copies one day's score breakdown from a response object into public fields: several per-source
 * scores, three index values and two long totals. Nothing is computed here. Each value is read
 * under the key that matches its field name.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.BaseBean;

import org.json.JSONObject;

public class DynamicScoreParser extends BaseBean {

    /**
     * Kept as the raw string from the response, with no date parsing.
     */
    public String day;//当前日期
    public int fanDynamicScore;//溜明星文字内容的指数
    public int commentScore;//评论得到的指数
    public int hotCommentScore;//评论点赞的指数
    public int focusScore;//关注明星得到的指数
    public int postGoodScore;//用户发表溜明星的点赞 得到的指数
    public int pullRingIndex;
    public int dynamicIndex;
    public int giftIndex;
    /**
     * totalIndex and startIndex are read as long, while the other counts are int.
     */
    public long totalIndex;
    public long startIndex;

    @Override
    public void parse(JSONObject jo) {
        // A null object leaves every field at its previous value.
        if (jo != null) {
            this.day = JsonUtils.getString("day", jo);
            this.fanDynamicScore = JsonUtils.getInt("fanDynamicScore", jo);
            this.commentScore = JsonUtils.getInt("commentScore", jo);
            this.hotCommentScore = JsonUtils.getInt("hotCommentScore", jo);
            this.focusScore = JsonUtils.getInt("focusScore", jo);
            this.postGoodScore = JsonUtils.getInt("postGoodScore", jo);
            this.pullRingIndex = JsonUtils.getInt("pullRingIndex", jo);
            this.dynamicIndex = JsonUtils.getInt("dynamicIndex", jo);
            this.giftIndex = JsonUtils.getInt("giftIndex", jo);
            this.totalIndex = JsonUtils.getLong("totalIndex", jo);
            this.startIndex = JsonUtils.getLong("startIndex", jo);
        }
    }
}
