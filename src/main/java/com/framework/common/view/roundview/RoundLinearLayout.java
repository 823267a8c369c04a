/*
 * LinearLayout whose background is drawn by a RoundViewDelegate with a fixed 4dp corner radius;
 * the XML background stays until a delegate setter is first called.
 */
package com.framework.common.view.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 圆角（4dp）的 LinearLayout（背景由 RoundViewDelegate 画）
 */
public class RoundLinearLayout extends LinearLayout {

    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 is the radius in dp, and false means the radius does not follow the view height.
        delegate = new RoundViewDelegate(this, 4, false);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
