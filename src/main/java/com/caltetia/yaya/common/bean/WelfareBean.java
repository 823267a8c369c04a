/*
 * Summary of a charity campaign tied to a star, parsed from JSON, with target and collected money
 * held as floats and a fixed share type. WelfareDetail extends this class and calls this parse
 * first.
 */
package com.caltetia.yaya.common.bean;

import java.io.Serializable;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

public class WelfareBean extends BaseBean implements Serializable {

    public long id;
    public int relay;
    public String starName;
    public long startIndex;
    public long starId;
    public float pubilcTargetMoney;
    public String publicTitle;
    public float hasCollect;
    public String interactImageUrl;
    public String starImage;
    public int publicStatus;

    @Override
    public void parse(JSONObject jo) {
        if (jo != null) {
            // The id is read as an int and widened into the long field.
            id = JsonUtils.getInt("id", jo);
            starName = JsonUtils.getString("starName", jo);
            startIndex = JsonUtils.getLong("startIndex", jo);
            starId = JsonUtils.getLong("starId", jo);
            publicTitle = JsonUtils.getString("publicTitle", jo);
            // Target money uses the key spelling pubilcTargetMoney, which matches the field name.
            pubilcTargetMoney = JsonUtils.getFloat("pubilcTargetMoney", jo);
            hasCollect = JsonUtils.getFloat("hasCollect", jo);
            interactImageUrl = JsonUtils.getString("interactImageUrl", jo);
            relay = JsonUtils.getInt("relay", jo);
            starImage = JsonUtils.getString("starImage", jo);
            publicStatus = JsonUtils.getInt("publicStatus", jo);
        }
    }

    public int getShareType() {
        // Returns the constant 11 whatever the campaign's data.
        return 11; // 公益分享类型
    }
}
