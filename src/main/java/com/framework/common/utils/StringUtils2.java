package com.framework.common.utils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils2 {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 变成空串
     */
    public static String toString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    /**
     * 数量显示：一万及以上以“万”为单位，保留一位小数，如 12345 → "1.2万"
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new DecimalFormat("0.#").format(count / 1000 / 10.0) + "万";
    }

    /**
     * 金额显示：最多两位小数，去掉末尾的 0
     */
    public static String formatNumber(double number) {
        return new DecimalFormat("0.##").format(number);
    }

    /**
     * 字符长度：汉字等全角字符算 2，其余算 1
     */
    public static int getLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 0xff ? 2 : 1;
        }
        return length;
    }

    /**
     * 字数：每个字符算 1（两个代理字符合成的一个字也算 1）
     */
    public static int length(String str) {
        return str == null ? 0 : str.codePointCount(0, str.length());
    }

    /**
     * 按 getLength 的算法截取，长度不超过 maxLength
     */
    public static String truncate(String str, int maxLength) {
        if (str == null) {
            return "";
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 0xff ? 2 : 1;
            if (length > maxLength) {
                return str.substring(0, i);
            }
        }
        return str;
    }
}
