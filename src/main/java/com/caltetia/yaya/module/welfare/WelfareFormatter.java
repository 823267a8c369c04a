/*
 * Static helpers that turn welfare numbers, dates and levels into display text. setNumberText
 * builds a styled amount or head count, adding a wan suffix from 10000 up. The date methods format
 * epoch milliseconds. The level methods pick a text size or a mask drawable.
 */
package com.caltetia.yaya.module.welfare;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.YaYaApliction;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 福利格式化类
 */
public class WelfareFormatter {
    public static final String STATUS = "status";
    public static final String PUBLIC_ID = "publicId";
    public static final String STAR_ID = "starid";
    public static final String STAR_NAME = "starName";
    public static final String STAR_IMG = "starImg";
    public static final String SUBTRACT = "subtract";
    public static final String YEAR = "year";
    public static final String MONTH = "month";

    public static final int TYPE_YUAN = 1;
    public static final int TYPE_PERSON = 2;
    public static final int END = 1;

    public static final String DETAIL = "detail";

    /**
     * Same value as TYPE_PERSON, so person counts also take the whole-number branch below 10000.
     * Only TYPE_YUAN (1) gets the yuan unit string; any other type gets the persion unit string.
     */
    public static final int TYPE_COUNT = 2;

    public static void setNumberText(float number, TextView textView, int type) {
        // 转换类型，最多保留两位小数

        String str;
        boolean bigThanTenThousand;
        // 超过10000
        if (number >= 10000) {

            // Values of 10000 and above are truncated to an int and shown in ten-thousands with at
            // most one decimal digit, cut rather than rounded. For example, 123456 gives before
            // "12" and after "3", so "12.3", while 120000 gives after "0", so just "12".
            String temp = String.valueOf(((int)number));
            String before = temp.substring(0, temp.length() - 4);
            String after = temp.substring(temp.length() - 4, temp.length() - 3);
            if (Integer.parseInt(after) > 0) {
                str = before + "." + after;
            } else {
                str = before;
            }
            bigThanTenThousand = true;
        } else {
            // 精度
            bigThanTenThousand = false;
            if(type == TYPE_COUNT) {
                str = String.valueOf(((int)number));
            } else {
                // Up to two decimals with half-even rounding, no grouping separators, and the
                // default locale's decimal sign: 3.5 shows "3.5" and 2.0 shows "2".
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(2);
                nf.setRoundingMode(RoundingMode.HALF_EVEN);
                nf.setGroupingUsed(false);

                str = nf.format(number);
            }
        }

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#e73850"));
        String temp;
        if(type == TYPE_YUAN) {
            temp = str + getWanSuffix(bigThanTenThousand) + YaYaApliction.getInstance().getResources().getString(R.string.yuan);
        } else {
            temp = str + getWanSuffix(bigThanTenThousand) + YaYaApliction.getInstance().getResources().getString(R.string.persion);
        }

        SpannableString ss = new SpannableString(temp);
        // Both spans cover only the number itself, so the wan suffix and unit text keep the view's
        // own color and size.
        ss.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1.5f), 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(ss);
    }

    /** 格式化日期 **/
    public static String formatDate(long time) {
        // Zero is treated as no date and yields an empty string rather than the epoch; other
        // values are formatted in the default time zone.
        if(time == 0) {
            return "";
        }

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        return sdf2.format(new Date(time));
    }

    public static String formatDateSlash(long time) {
        if(time == 0) {
            return "";
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
        return sdf2.format(new Date(time));
    }

    public static String getWanSuffix(boolean status) {
        if(status) {
            return YaYaApliction.getInstance().getResources().getString(R.string.wan);
        } else {
            return "";
        }
    }

    public static void setLevelText(TextView textView, int currentLevel) {
        // Zero and levels above 20 show the no_available text at 16sp; other levels show the
        // number, at 29sp below 10 and at 24sp from 10 up.
        if(currentLevel == 0 || currentLevel > 20) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setText(YaYaApliction.getInstance().getResources().getString(R.string.no_available));
        } else {
            if (currentLevel < 10) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 29);
            } else if (currentLevel >= 10) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            }
            textView.setText(String.valueOf(currentLevel));
        }
    }

    /**
     * Three bands, each with its own mask drawable: below 5000, 5000 to 8999, and 9000 or more.
     */
    public static int getLevelMaskRes(long value) {
        if(value < 5000) {
            return R.drawable.welfare_top_mask_haoren;
        } else if(value >= 5000 && value < 9000) {
            return R.drawable.welfare_top_mask_yishi;
        } else {
            return R.drawable.welfare_top_mask_dashi;
        }
    }
}
