/*
 * Formats millisecond timestamps with SimpleDateFormat in the China locale and the device's
 * default time zone. formatTime first picks relative text from the elapsed time, then falls back
 * to calendar formats. Nothing is shared between calls.
 */
package com.framework.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具，时间都是毫秒
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String format(long time, String pattern) {
        // A new formatter on every call, so concurrent callers never share a SimpleDateFormat
        // instance.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatNow(String pattern) {
        return format(getTimeMillis(), pattern);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** yyyy-MM-dd */
    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 纯数字的串当作毫秒时间格式化成 yyyy-MM-dd，其他串原样返回
     */
    public static String formatDate(String date) {
        if (date != null && date.matches("\\d+")) {
            // Example: "1463000000000" is formatted as a date. A digit string too long for a long
            // makes parseLong throw NumberFormatException.
            return formatDate(Long.parseLong(date));
        }
        return date == null ? "" : date;
    }

    /**
     * 把 fromPattern 格式的日期串改写成 toPattern 格式，解析不了时原样返回
     */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        try {
            // A null date or text that does not match fromPattern lands in the catch, and the
            // input is returned unchanged.
            Date d = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(d);
        } catch (Exception e) {
            return date;
        }
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** M月 */
    public static String formatMonth(long time) {
        return format(time, "M月");
    }

    /**
     * 一天内显示相对时间（刚刚、N分钟前、N小时前）；更早的今年内显示 MM-dd（withTime 时加 HH:mm），往年显示 yyyy-MM-dd
     */
    public static String formatTime(long time, boolean withTime) {
        // A future time gives a negative diff, which is below MINUTE, so it shows "刚刚". Example: a
        // diff of 150000 ms gives 150000/60000 = "2分钟前".
        long diff = getTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Compares calendar years in the default time zone, so a time from 25 hours ago on 31
        // December still shows MM-dd.
        if (then.get(Calendar.YEAR) == getCurrentYear()) {
            return format(time, withTime ? "MM-dd HH:mm" : "MM-dd");
        }
        return format(time, "yyyy-MM-dd");
    }

    /**
     * month 是年月串（如 2016-05、201605），只比较其中的数字
     */
    public static boolean isSameMonth(long time, String month) {
        // Example: a time in May 2016 with "2016-05" compares "201605" to "201605" and matches.
        // "2016-5" becomes "20165" and does not match.
        return month != null && format(time, "yyyyMM").equals(month.replaceAll("\\D", ""));
    }
}
