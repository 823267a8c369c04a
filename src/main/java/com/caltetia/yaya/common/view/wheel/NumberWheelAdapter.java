package com.caltetia.yaya.common.view.wheel;

import android.content.Context;

/**
 * 数字滚轮的数据：从 minValue 到 maxValue 的整数。
 */
public class NumberWheelAdapter extends AbstractWheelTextAdapter {

    public NumberWheelAdapter(Context context, int minValue, int maxValue) {
        super(context, minValue, maxValue);
    }
}
