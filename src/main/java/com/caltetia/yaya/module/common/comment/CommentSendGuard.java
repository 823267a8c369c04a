/*
 * Static, process-wide guard against sending near-identical comments, replies or summaries again.
 * Texts are compared after normalize. isRepeatComment both answers and updates state: it records
 * the check time, remembers new text, and counts repeats inside an hour-long window that
 * checkSendLimit and isCooldownPassed then read. lastReply and lastSummary are only read here.
 */
package com.caltetia.yaya.module.common.comment;

import android.text.TextUtils;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.caltetia.yaya.YaYaApliction;
import app.image.ToastUtils;

public class CommentSendGuard {

    public static String lastComment;
    public static String lastReply;
    public static String lastSummary;
    public static long lastCheckTime;
    public static int commentCount;
    public static long windowStartTime;

    /**
     * Cooldown compared with the time since the last isRepeatComment call; this is 20000 ms, going
     * by the millisecond-based hour window.
     */
    private final static long time = 20000;

    /**
     * 此评论是否过于频繁且重复
     */
    public  static boolean isRepeatComment(String content) {
        boolean isSame = isSimilar(lastComment, content);
        lastCheckTime = DateUtils.getTimeMillis();
        if (isSame) {
            // Starts a new window on the first repeat, or once an hour (60*60*1000 ms) has passed
            // since the window began; otherwise it counts one more repeat.
            if(windowStartTime <= 0 || lastCheckTime - windowStartTime >= 60 * 60 * 1000) {
                commentCount = 1;
                windowStartTime = lastCheckTime;
            }
            else {
                commentCount ++;
            }
        } else {
            // Only differing text replaces lastComment, so a run of repeats is always compared
            // with the text that started it.
            lastComment = content;
        }
        return isSame;
    }

    public static boolean checkSendLimit() {
        // Six or more counted repeats block sending and show a toast; true means blocked.
        if (commentCount > 5) {
            ToastUtils.showToast(YaYaApliction.getInstance().getString(R.string.send_comment_upper_limit_tip), 3000);
            return true;
        }
        return false;
    }

    public static boolean isCooldownPassed() {
        return DateUtils.getTimeMillis() - lastCheckTime >= time;
    }

    public static boolean isRepeatReply(String content) {
        return isSimilar(lastReply, content);
    }

    public static boolean isRepeatSummary(String content) {
        return isSimilar(lastSummary, content);
    }

    public static boolean isSimilar(String last, String current) {
        try {
            String normal = normalize(current);
            if (TextUtils.isEmpty(normal)) {
                // Text that is empty after normalizing counts as a repeat. Any exception counts as
                // not similar.
                return true;
            } else if (last != null && normal.equals(normalize(last))) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 移除标点符号，空字符
     */
    public static String normalize(String content) {
        String normal = "";
        if (content != null)
            normal = content.replaceAll("[\t\n\\x0B\f\r\uff0c\u3002\uff1f\uff01\u2026\u2026\uff5e#\uff1a\u3001\u201c\u201d\u2018\u2019\uff08\uff09\uff0d\u2014\u2014\uff1b@\uff20\uff03\uff0a%\uff05\u00b7\u2022\uff0f\uff3c\uff5c\u300a\u300b\u3008\u3009\u3010\u3011\u300e\u300f\u300c\u300d\uff3b\uff3d\\[\\]\uff5b\uff5d{}\u3014\u3015\uff3f\uff0b\uff1d\uff3e\uff06\u00a5\uffe5$\uff04\u00a3\uffe1\u20ac\u00b0\u2103\u2109,.?!:;\u2026~\\-*/\\|\"'_+\u2212\u00d7\u00f7=^&<>\u2190\u2191\u2192\u2193]", "");
        // Strings longer than five characters lose their first and last character: "abcdefg"
        // becomes "bcdef".
        return normal.length() > 5 ? normal.substring(1, normal.length() - 1) : normal;
    }
}
