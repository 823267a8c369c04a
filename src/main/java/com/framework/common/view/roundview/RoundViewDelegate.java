/*
 * Builds a GradientDrawable background for a rounded view from a fill colour, a stroke colour, a
 * stroke width in dp and a corner radius that is either fixed dp or half the current height. Each
 * setter stores its value and immediately calls setBgSelector, which marks the delegate configured
 * and replaces the view's background. onSizeChanged rebuilds only once configured, so a background
 * given in the layout survives until the first setter call.
 */
package com.framework.common.view.roundview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.framework.common.utils.DisplayUtils;

/**
 * 圆角控件的背景：底色、边框颜色和宽度（dp）、圆角（dp，或取高度的一半）。每次设置后立即换上新背景。
 */
public class RoundViewDelegate {

    private final View view;
    private int backgroundColor = Color.TRANSPARENT;
    private int strokeColor = Color.TRANSPARENT;
    private float strokeWidth;
    private float cornerRadius;
    private boolean radiusHalfHeight;
    /** 调过任何一个设置后才由本类画背景，之前保留布局里给的背景 */
    private boolean configured;

    RoundViewDelegate(View view, float cornerRadius, boolean radiusHalfHeight) {
        this.view = view;
        this.cornerRadius = cornerRadius;
        this.radiusHalfHeight = radiusHalfHeight;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        setBgSelector();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        setBgSelector();
    }

    /** 边框宽度，单位 dp */
    public void setStrokeWidth(float widthDp) {
        strokeWidth = widthDp;
        setBgSelector();
    }

    /**
     * 尺寸变化时重画（半圆角跟着高度变）
     */
    void onSizeChanged() {
        if (configured) {
            setBgSelector();
        }
    }

    /**
     * 按当前的设置换上背景
     */
    void setBgSelector() {
        configured = true;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        // With radiusHalfHeight, a view 40px tall gets radius 20. Before the first layout
        // getHeight() is 0, so the corners stay square until onSizeChanged rebuilds the
        // background.
        float radius = radiusHalfHeight ? view.getHeight() / 2f : DisplayUtils.dip2px(view.getContext(), cornerRadius);
        drawable.setCornerRadius(radius);
        // Any positive width draws at least 1px, so a very thin dp width still shows on a
        // low-density screen; zero or a negative width draws no stroke.
        int stroke = strokeWidth > 0 ? Math.max(1, DisplayUtils.dip2px(view.getContext(), strokeWidth)) : 0;
        drawable.setStroke(stroke, strokeColor);
        view.setBackground(drawable);
    }
}
