/*
 * Stateless text helpers for empty and blank checks, count and money display, and two length
 * measures. The rule that a char above 0xff counts double is repeated in getLength, truncate and
 * isFullWidthChar, so all three must change together. The remaining methods strip or detect
 * invisible characters in posted text.
 */
package com.framework.common.utils;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * 字符串工具（发表内容的过滤等）
 */
public class StringUtils {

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
        // Integer division truncates rather than rounds. Example: 12345/1000 = 12, then /10.0 =
        // 1.2, giving "1.2万"; 19999 gives "1.9万".
        return new DecimalFormat("0.#").format(count / 1000 / 10.0) + "万";
    }

    /**
     * 金额显示：最多两位小数，去掉末尾的 0
     */
    public static String formatNumber(double number) {
        // Example: 3.10 gives "3.1" and 5.0 gives "5".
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
            // Counts UTF-16 units, so an emoji stored as a surrogate pair counts 4. Example: "ab汉"
            // gives 4.
            length += str.charAt(i) > 0xff ? 2 : 1;
        }
        return length;
    }

    /**
     * 字数：每个字符算 1（两个代理字符合成的一个字也算 1）
     */
    public static int length(String str) {
        // Unlike getLength, a surrogate pair counts once: an emoji gives 1 here but 4 there.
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
                // Example: truncate("汉字ab", 3) reaches 4 at 字, so it returns "汉".
                return str.substring(0, i);
            }
        }
        return str;
    }

    public static boolean isBlank(CharSequence str) {
        // trim removes only chars at or below ' ', so a string of ideographic spaces is not blank.
        return str == null || str.toString().trim().length() == 0;
    }

    public static int parseInt(String str, int defValue) {
        try {
            // A null string or text such as "12a" lands in the catch and returns defValue.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 用逗号连接
     */
    public static String join(Collection<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * 看不见的字符：空白、控制字符、零宽字符
     */
    private static boolean isBlind(char c) {
        // isSpaceChar adds non-breaking and ideographic spaces, and FORMAT covers zero-width
        // characters.
        return Character.isWhitespace(c) || Character.isSpaceChar(c) || Character.isISOControl(c)
                || Character.getType(c) == Character.FORMAT;
    }

    /**
     * 去掉所有看不见的字符
     */
    public static String filterBlank(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Newlines are removed too, unlike normalizeText, which keeps them as spaces.
            if (!isBlind(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 是否含有零宽等不可见的格式字符或控制字符（换行和制表符不算）
     */
    public static boolean containsBlindText(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Newline, carriage return and tab are allowed; other control chars and FORMAT chars
            // count as invisible.
            if ((Character.isISOControl(c) && c != '\n' && c != '\r' && c != '\t')
                    || Character.getType(c) == Character.FORMAT) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉控制字符和零宽字符，换行变成空格
     */
    public static String normalizeText(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '\n' || c == '\r' || c == '\t') {
                // Each of \r and \n becomes its own space, so "a\r\nb" gives "a  b".
                sb.append(' ');
            } else if (!Character.isISOControl(c) && Character.getType(c) != Character.FORMAT) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 统一换行符，去掉行尾空白，三个以上的连续换行并成两个
     */
    public static String formatContent(String str) {
        if (str == null) {
            return "";
        }
        // \r\n must be replaced first, or each pair would become two newlines.
        String text = str.replace("\r\n", "\n").replace('\r', '\n');
        // Strips spaces, tabs and ideographic spaces before each newline; the last line keeps
        // trailing spaces because no newline follows it.
        text = text.replaceAll("[ \\t\\u3000]+\\n", "\n");
        // Example: "a\n\n\n\nb" becomes "a\n\nb".
        return text.replaceAll("\\n{3,}", "\n\n");
    }

    /**
     * 全角字符（汉字、全角符号）
     */
    public static boolean isFullWidthChar(char c) {
        return c > 0xff;
    }
}
