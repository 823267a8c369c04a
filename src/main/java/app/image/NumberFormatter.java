/*
 * Static helpers for display and input checks. The validate methods toast the first problem found
 * and return false, while the isValid methods return false silently. The text helpers tidy user
 * text, and constellation numbers map into a fixed table of 12 names.
 */
package app.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.framework.common.utils.StringUtils;

import java.util.regex.Pattern;

/**
 * Count formatting and the checks of user input (phone, password, code, nickname, text) that the
 * account and posting screens run before a request.
 */
public class NumberFormatter {
    /**
     * Exactly eleven digits starting with 1; spaces, dashes or a country prefix make it fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * Four to six digits only, so "12345" passes and "12a4" fails.
     */
    private static final Pattern CODE = Pattern.compile("^\\d{4,6}$");
    // 中文、字母、数字、下划线
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");
    /**
     * The index is the constellation number minus 1, so 1 gives the first name and 12 gives the
     * last.
     */
    private static final String[] CONSTELLATIONS = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    /**
     * Counts from 10000 on in units of 万 with one decimal, as StringUtils.formatCount.
     */
    public static String format(long count) {
        return StringUtils.formatCount(count);
    }

    public static boolean validatePhone(String phone, Context context) {
        if (TextUtils.isEmpty(phone)) {
            toast(context, "请输入手机号");
            return false;
        }
        if (!PHONE.matcher(phone).matches()) {
            toast(context, "手机号格式不正确");
            return false;
        }
        return true;
    }

    /**
     * 6 to 16 characters without spaces.
     */
    public static boolean validatePassword(String password, Context context) {
        if (TextUtils.isEmpty(password)) {
            toast(context, "请输入密码");
            return false;
        }
        // Length is counted in UTF-16 chars, so a 5-character password fails, and "abc 12345"
        // fails on its space.
        if (password.length() < 6 || password.length() > 16 || password.contains(" ")) {
            toast(context, "密码为6-16位字符");
            return false;
        }
        return true;
    }

    public static boolean validateCode(String code, Context context) {
        if (TextUtils.isEmpty(code)) {
            toast(context, "请输入验证码");
            return false;
        }
        if (!CODE.matcher(code).matches()) {
            toast(context, "验证码格式不正确");
            return false;
        }
        return true;
    }

    public static boolean isValidNickname(String nickname) {
        return !TextUtils.isEmpty(nickname) && NICKNAME.matcher(nickname).matches();
    }

    /**
     * Text may hold no angle brackets and no control characters other than line breaks.
     */
    public static boolean isValidText(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // For example, "a\tb" fails on the tab, while "a\r\nb" passes.
            if (c == '<' || c == '>' || (Character.isISOControl(c) && c != '\n' && c != '\r')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Trims the text and keeps at most two line breaks in a row.
     */
    public static String filterText(String text) {
        if (text == null) {
            return null;
        }
        // The text is trimmed before the collapse, so "a\n\n\n\nb" becomes "a\n\nb", and three
        // \r\n pairs also become two plain \n.
        return text.trim().replaceAll("(\r?\n){3,}", "\n\n");
    }

    /**
     * The signature on one line.
     */
    public static String formatSignature(String signature) {
        if (signature == null) {
            return null;
        }
        // Each run of line breaks, together with the spaces around it, becomes one space, so "hi
        // \r\n  there" becomes "hi there".
        return signature.replaceAll("\\s*[\r\n]+\\s*", " ").trim();
    }

    /**
     * 1 to 12 give 白羊座 to 双鱼座; any other value gives 保密.
     */
    public static String formatConstellation(int constellation) {
        // 0, negative values and 13 or more all fall through to 保密.
        if (constellation >= 1 && constellation <= CONSTELLATIONS.length) {
            return CONSTELLATIONS[constellation - 1];
        }
        return "保密";
    }

    /**
     * A null context skips the toast, and the caller still gets the false result.
     */
    private static void toast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
