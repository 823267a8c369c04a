/*
 * Holds the user's notification counters and two unread flags, filled from a JSON object. parse
 * clamps three of the counts at zero, and it turns the flag ints into booleans, where only 1 means
 * true. A constructor can also set the four counts directly, leaving both flags false.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 用户相关信息集合
 */
public class NotifyCount extends BaseBean {
    public int integralNum;
    public int collectionNum;
    public int prizeNum;
    public int interactNum;
    public boolean hasPrizeUnread;
    public boolean hasMessageUnread;

    public NotifyCount() {
    }

    /**
     * The flags are not arguments here, so they stay false.
     */
    public NotifyCount(int integralNum, int collectionNum, int prizeNum, int interactNum) {
        this.integralNum = integralNum;
        this.collectionNum = collectionNum;
        this.prizeNum = prizeNum;
        this.interactNum = interactNum;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            // A negative value is clamped to 0, for example -3 gives 0 and 5 gives 5. The key is
            // read twice, once for the test and once for the value.
            this.integralNum = JsonUtils.getInt("integralNum", jsonObject) < 0 ? 0 : JsonUtils.getInt("integralNum", jsonObject);
            // Not clamped, so a negative value passes through unchanged.
            this.collectionNum = JsonUtils.getInt("collectionNum", jsonObject);
            this.prizeNum = JsonUtils.getInt("prizeNum", jsonObject) < 0 ? 0 : JsonUtils.getInt("prizeNum", jsonObject);
            this.interactNum = JsonUtils.getInt("interactNum", jsonObject) < 0 ? 0 : JsonUtils.getInt("interactNum", jsonObject);
            // The JSON keys prizeNoRead and messageNoRead differ from the field names; only the
            // value 1 sets a flag.
            this.hasPrizeUnread = JsonUtils.getInt("prizeNoRead", jsonObject) == 1;
            this.hasMessageUnread = JsonUtils.getInt("messageNoRead", jsonObject) == 1;
        }
    }
}
