/*
 * Full charity campaign details. parse reuses WelfareBean.parse for the summary fields, then reads
 * company, help text and rule, the time span, the lottery flag, media URLs and share fields. After
 * the reads, a loveMoney of 0 is replaced with 1.
 */
package com.caltetia.yaya.common.bean;

import java.io.Serializable;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

public class WelfareDetail extends WelfareBean implements Serializable {

    /**
     * An int, unlike the float money fields inherited from WelfareBean.
     */
    public int loveMoney;
    public int isDrawLottery;
    public String companyName;
    public String companyLogo;
    public String helpDetail;
    public String helpRule;
    public String shareUrl;
    public String shareName;
    public long publicBeginTime;
    public long publicEndTime;
    public int helpDetailType;
    public String helpDetailImage;
    public String videoUrl;
    public String videoCoverUrl;

    @Override
    public void parse(JSONObject jo) {
        // Must run first so the summary fields are filled. The reads below are independent of
        // them.
        super.parse(jo);
        companyName = JsonUtils.getString("companyName", jo);
        companyLogo = JsonUtils.getString("companyLogo", jo);
        helpDetail = JsonUtils.getString("helpDetail", jo);
        helpRule = JsonUtils.getString("helpRule", jo);
        publicBeginTime = JsonUtils.getLong("publicBeginTime", jo);
        publicEndTime = JsonUtils.getLong("publicEndTime", jo);
        isDrawLottery = JsonUtils.getInt("isDrawLottery", jo);
        helpDetailType = JsonUtils.getInt("helpDetailType", jo);
        helpDetailImage = JsonUtils.getString("helpDetailImage", jo);
        videoUrl = JsonUtils.getString("videoUrl", jo);
        videoCoverUrl = JsonUtils.getString("videoCoverUrl", jo);
        shareUrl = JsonUtils.getString("shareUrl", jo);
        loveMoney = JsonUtils.getInt("loveMoney", jo);
        shareName = JsonUtils.getString("shareName", jo);

        // 未返回投票金额时默认为1
        if (loveMoney == 0) {
            // Only exactly 0 is replaced, and a negative value is kept. After parse, loveMoney is
            // never 0 but can be below 1.
            loveMoney = 1;
        }
    }
}
