package com.caltetia.yaya.library.emoji;

import java.io.Serializable;

/**
 * 一个表情：图标资源（0 为无图，用系统字形显示）和它在文本里的写法。
 * 写法为 null 的表情是表情格子里的删除键。
 */
public class Emojicon implements Serializable {

    private final int icon;
    private final String emoji;

    public Emojicon(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }

    public int getIcon() {
        return icon;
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
