/*
 * Two click throttles share one interval rule and static state, guarded by the class lock and
 * timed with SystemClock.elapsedRealtime. isFastClick keeps a single timestamp, and isFastClickFor
 * keeps one per id. The rest builds query strings and adds an imageView2 thumbnail suffix to image
 * links.
 */
package com.framework.common.utils;

import android.os.SystemClock;
import android.util.SparseArray;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 链接拼接、七牛缩略图链接，以及防止重复点击
 */
public class UrlUtils {

    /** 两次点击间隔小于它算作重复点击（毫秒） */
    public static final long FAST_CLICK_INTERVAL = 500;

    /**
     * 0 means no click has been recorded yet; isWithinInterval treats it as a first click.
     */
    private static long lastClickTime;
    /**
     * Entries are never removed, so one stays for each id ever checked.
     */
    private static final SparseArray<Long> lastClickTimes = new SparseArray<Long>();

    /**
     * 任意两次点击的间隔太短时返回 true；这次点击被记下
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime counts from boot and is not affected by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        boolean fast = isWithinInterval(lastClickTime, now);
        // Recorded even when the click is rejected. Example: taps at 1000, 1400 and 1800 ms make
        // both later taps fast.
        lastClickTime = now;
        return fast;
    }

    /**
     * 同一个 id（一般是 view 的 id）两次点击的间隔太短时返回 true
     */
    public static synchronized boolean isFastClickFor(int id) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(id);
        // Per-id times are separate from lastClickTime, so the two throttles never affect each
        // other.
        lastClickTimes.put(id, now);
        return last != null && isWithinInterval(last, now);
    }

    /**
     * 上次点击之后过去的时间大于 0 且小于间隔（时钟倒退或没走时不算）
     */
    private static boolean isWithinInterval(long last, long now) {
        long elapsed = now - last;
        // An elapsed time of 0, meaning the same millisecond, does not count as fast.
        return last != 0 && elapsed > 0 && elapsed < FAST_CLICK_INTERVAL;
    }

    /**
     * 在链接后加上参数，参数值按 UTF-8 编码
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Example: "a?x=1" with {p:"1 2"} gives "a?x=1&p=1+2". Keys are not encoded, and the order
        // follows the map's iteration.
        char separator = url.indexOf('?') >= 0 ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(separator).append(entry.getKey()).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private static String imageView(String url, String params) {
        // 已带参数的链接（如 gif 链接）不再加缩略图参数
        if (url == null || url.length() == 0 || url.indexOf('?') >= 0) {
            // Null or empty links are returned unchanged as well.
            return url;
        }
        return url + "?imageView2/" + params;
    }

    /**
     * 裁成 width×height 的缩略图
     */
    public static String getThumbUrl(String url, int width, int height) {
        // Example: "a.jpg" with 200 and 100 gives "a.jpg?imageView2/1/w/200/h/100".
        return imageView(url, "1/w/" + width + "/h/" + height);
    }

    /**
     * 按宽度等比缩放
     */
    public static String getScaledThumbUrl(String url, int width) {
        return imageView(url, "2/w/" + width);
    }
}
