/*
 * Serializable value holding one emoji string. All three getters return that same string, so the
 * cell text, the label and the inserted text never differ.
 */
package com.caltetia.yaya.library.emoji;

import java.io.Serializable;

/**
 * 一个表情：它在文本里的写法（用系统字形显示；构造时的图标资源号不用）。
 * 写法为 null 的表情是表情格子里的删除键。
 */
public class Emojicon implements Serializable {

    private final String emoji;

    public Emojicon(int icon, String emoji) {
        this.emoji = emoji;
    }

    /**
     * 显示在格子里的文字
     */
    public String getEmoji() {
        return emoji;
    }

    /**
     * 格子下方显示的名字
     */
    public String getValue() {
        return emoji;
    }

    /**
     * 插入到输入框里的文字
     */
    public String getEmojiValue() {
        return emoji;
    }
}
