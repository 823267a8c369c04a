/*
 * Static source of emoji entries. It holds a lazily built list of the 80 code points from U+1F600
 * to U+1F64F and a fixed empty list for the other set. isEmoji checks whether a whole string
 * equals one entry in either list. countEmoji counts how often the second list's values occur
 * inside a longer text.
 */
package com.caltetia.yaya.library.emoji;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 表情数据：普通表情为 Unicode 表情符号（U+1F600 到 U+1F64F），由系统字体绘制。
 * 牙牙大表情的名字和图片不在这份代码里，列表为空。
 */
public class EmojiDataProvider {

    private static List<Emojicon> emojiList;
    private static final List<Emojicon> yayaEmojiList = Collections.emptyList();

    public static synchronized List<Emojicon> getEmojiList() {
        // Built once, on the first call. The method lock stops two threads from building it twice,
        // and every caller gets the same list instance.
        if (emojiList == null) {
            emojiList = new ArrayList<Emojicon>();
            for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
                // Each code point is above U+FFFF, so toChars returns a surrogate pair and every
                // value is a two-char string.
                emojiList.add(new Emojicon(0, new String(Character.toChars(codePoint))));
            }
        }
        return emojiList;
    }

    public static List<Emojicon> getYayaEmojiList() {
        return yayaEmojiList;
    }

    /**
     * 整段文字是否正好是一个表情
     */
    public static boolean isEmoji(Context context, String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (Emojicon emojicon : getYayaEmojiList()) {
            // Whole-string equality, so text with anything besides a single emoji returns false.
            if (text.equals(emojicon.getEmojiValue())) {
                return true;
            }
        }
        for (Emojicon emojicon : getEmojiList()) {
            if (text.equals(emojicon.getEmojiValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文字里大表情出现的次数
     */
    public static int countEmoji(Context context, String text) {
        int count = 0;
        if (text == null || text.isEmpty()) {
            return 0;
        }
        for (Emojicon emojicon : getYayaEmojiList()) {
            String value = emojicon.getEmojiValue();
            // An empty value would match at every index without advancing the search, so it is
            // skipped.
            if (value == null || value.isEmpty()) {
                continue;
            }
            int index = text.indexOf(value);
            while (index >= 0) {
                count++;
                // The search resumes after each match, so matches never overlap. For example,
                // "abab" with value "ab" counts 2.
                index = text.indexOf(value, index + value.length());
            }
        }
        return count;
    }
}
