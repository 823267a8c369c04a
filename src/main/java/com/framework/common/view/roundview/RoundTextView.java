/*
 * TextView whose delegate-drawn background uses half the view height as its corner radius, giving
 * fully round ends; size changes are forwarded so the radius follows the new height.
 */
package com.framework.common.view.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两头半圆的 TextView（背景由 RoundViewDelegate 画）
 */
public class RoundTextView extends TextView {

    private final RoundViewDelegate delegate;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius 0 is never used, because true makes the delegate take height / 2 instead.
        delegate = new RoundViewDelegate(this, 0, true);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        delegate.onSizeChanged();
    }
}
