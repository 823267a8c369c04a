/*
 * Parses a reward summary: a total amount, per-month totals from "monthRewardSnsList" and
 * individual reward records from "list". Each array item becomes one of the two nested types,
 * whose parse methods read their own fields. Money values are doubles; ids, days and timestamps
 * are longs.
 */
package com.caltetia.yaya.common.bean.parser;

import com.framework.common.utils.JsonUtils;
import com.caltetia.yaya.common.bean.BaseBean;

import java.util.List;

import org.json.JSONObject;

public class RewardParser extends BaseBean {
    public double totalRewardMoney;
    public List<MonthRewardItem> monthRewardList;
    public List<RewardItem> rewardList;


    @Override
    public void parse(JSONObject jo) {
        if(jo != null) {
            totalRewardMoney = JsonUtils.getDouble("totalRewardMoney", jo);
            // The monthly list comes from the key "monthRewardSnsList", not from a key named after
            // the field.
            monthRewardList =  new JsonListParser<MonthRewardItem>().parseList(MonthRewardItem.class,
                    JsonUtils.getJsonArray("monthRewardSnsList", jo));

            rewardList =  new JsonListParser<RewardItem>().parseList(RewardItem.class,
                    JsonUtils.getJsonArray("list", jo));
        }
    }

    /**
     * One reward record, with rewardMoney and payMoney kept as separate amounts and day kept as a
     * long.
     */
    public static class RewardItem extends BaseBean {
        public long id;
        public long userId;
        public long day;
        public double rewardMoney;
        public double payMoney;
        public long createTime;
        public long startIndex;

        @Override
        public void parse(JSONObject jo) {
            // A null item leaves the record at its defaults: 0 for every number.
            if (jo != null) {
                this.id = JsonUtils.getLong("id", jo);
                this.userId = JsonUtils.getLong("userId", jo);
                this.day = JsonUtils.getLong("day", jo);
                this.rewardMoney = JsonUtils.getDouble("rewardMoney", jo);
                this.payMoney = JsonUtils.getDouble("payMoney", jo);
                this.createTime = JsonUtils.getLong("createTime", jo);
                this.startIndex = JsonUtils.getLong("startIndex", jo);
            }
        }
    }

    /**
     * Monthly totals for one user; month is kept as the raw string.
     */
    public static class MonthRewardItem extends BaseBean {
        public long userId;
        public String month;
        public double totalRewardMoney;
        public double totalPayMoney;
        public long createTime;

        @Override
        public void parse(JSONObject jo) {
            // A null item leaves userId, the totals and createTime at 0 and month at null.
            if (jo != null) {
                this.userId = JsonUtils.getLong("userId", jo);
                this.month = JsonUtils.getString("month", jo);
                this.totalRewardMoney  = JsonUtils.getDouble("totalRewardMoney", jo);
                this.totalPayMoney = JsonUtils.getDouble("totalPayMoney", jo);
                this.createTime = JsonUtils.getLong("createTime", jo);
            }
        }
    }
}
