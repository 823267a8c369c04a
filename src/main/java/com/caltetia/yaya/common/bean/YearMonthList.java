/*
 * Groups months under a year. The nested YearMonth holds a label, year, month and checked flag,
 * and is built locally or parsed from JSON.
 */
package com.caltetia.yaya.common.bean;

import java.util.List;

import org.json.JSONObject;

import com.framework.common.utils.JsonUtils;

public class YearMonthList {
    public int year;
    public List<YearMonth> months;

    public static class YearMonth extends BaseBean {
        public String label;
        public int year;
        public int month;
        public boolean checked;

        /**
         * This constructor leaves year at 0, so getDisplayText then gives "0-5" for month 5.
         */
        public YearMonth(String label, int month, boolean checked) {
            this.label = label;
            this.month = month;
            this.checked = checked;
        }

        public YearMonth() {
        }

        public String getDisplayText() {
            // Plain concatenation with no zero padding, so month 3 prints as 3, not 03.
            return year + "-" + month;
        }

        @Override
        public void parse(JSONObject jo) {
            if (jo != null) {
                year = JsonUtils.getInt("year", jo); // 年
                month = JsonUtils.getInt("month", jo); // 月
            }
        }
    }
}
