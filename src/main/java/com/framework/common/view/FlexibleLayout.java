package com.framework.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 明星页的弹性滚动布局（FlexibleScrollView）
 */
public class FlexibleLayout extends FlexibleScrollView {

    public FlexibleLayout(Context context) {
        super(context);
    }

    public FlexibleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexibleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
