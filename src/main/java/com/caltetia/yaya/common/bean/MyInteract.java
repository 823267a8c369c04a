/*
 * Adds a user's own task progress and lottery state to the Interact fields, all read from one JSON
 * object. parse runs Interact's parsing before reading this class's keys, and toString appends
 * ObjectToString's rendering of this object to Interact's string.
 */
package com.caltetia.yaya.common.bean;

import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.ObjectToString;

import org.json.JSONObject;

/**
 * 我的活跃任务
 */
public class MyInteract extends Interact {
    private static final long serialVersionUID = -1195363300707506692L;
    public String activeCode; //0为没有抽奖
    public int itemType; //0积分商城1活跃任务
    public int operateId;
    public int operateStatus;// 0、未完成,1:已完成
    public int rewardId;
    public int awardStatus; //  抽奖状态0：未领取1:已领取
    public String rewardUrl;  //奖品
    public long awardStartTime; // 抽奖开始时间
    public long awardEndTime;   // 抽奖结束时间
    public String remark;  //备注


    @Override
    public String toString() {
        // The two strings are joined with no separator between them.
        return super.toString() + ObjectToString.toString(this);
    }

    @Override
    public void parse(JSONObject json) {
        if (json != null) {
            // Interact's fields are filled first; a null object leaves every field unchanged.
            super.parse(json);
            activeCode = JsonUtils.getString("activeCode", json);
            itemType = JsonUtils.getInt("itemType",json);
            operateId = JsonUtils.getInt("operateId",json);
            operateStatus = JsonUtils.getInt("operateStatus",json);
            rewardId = JsonUtils.getInt("rewardId",json);
            awardStatus = JsonUtils.getInt("awardStatus",json);
            rewardUrl = JsonUtils.getString("rewardUrl",json);
            awardStartTime = JsonUtils.getLong("awardStartTime",json);
            awardEndTime = JsonUtils.getLong("awardEndTime",json);
            remark = JsonUtils.getString("remark",json);
        }
    }
}
