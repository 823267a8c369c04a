/*
 * Supplies the wheel's rows as consecutive integers from minValue to maxValue. It also holds
 * optional layout and text ids that WheelView inflates to pick up font size and colour; 0 means no
 * id is set.
 */
package com.caltetia.yaya.common.view.wheel;

import android.content.Context;

/**
 * 滚轮的文字数据：从 minValue 到 maxValue 的整数，每项一行文字。
 * 项的布局和其中的 TextView 决定滚轮文字的字号和颜色。
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;
    private final int minValue;
    private final int maxValue;
    private int itemResourceId;
    private int itemTextResourceId;

    public AbstractWheelTextAdapter(Context context, int minValue, int maxValue) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        // The range is inclusive, so 1990 to 2020 gives 31 rows. A maxValue below minValue gives 0
        // rows.
        return Math.max(0, maxValue - minValue + 1);
    }

    public CharSequence getItemText(int index) {
        // Index 0 is minValue, so index 5 of 1990..2020 is "1995". Indexes out of range give null.
        return index >= 0 && index < getItemsCount() ? String.valueOf(minValue + index) : null;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public int getItemResource() {
        return itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public int getItemTextResource() {
        return itemTextResourceId;
    }
}
