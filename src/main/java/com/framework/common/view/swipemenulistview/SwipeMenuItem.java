/*
 * Plain holder for one menu button's background, width, title, title size and colour;
 * SwipeMenuLayout reads these values once, when it builds the button.
 */
package com.framework.common.view.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * 滑动菜单里的一个按钮：背景、宽度（像素）、文字
 */
public class SwipeMenuItem {

    private Drawable background;
    /**
     * Used directly as the button's layout width in pixels; at the default 0 the button takes no
     * width.
     */
    private int width;
    private String title;
    /**
     * The defaults are 14sp white text. A null background leaves the button with none.
     */
    private int titleSize = 14;
    private int titleColor = Color.WHITE;

    /** 按钮由 SwipeMenuLayout 用列表的 Context 造出，这里的 context 不用 */
    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 文字大小，单位 sp */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
