/*
 * Full-size overlay FrameLayout holding one centred spinner. show and hide switch its visibility,
 * and while it is visible it takes the clicks itself, so views underneath cannot be tapped.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 加载遮罩：铺满父布局，中间一个转圈的进度条，显示时拦下其下视图的点击。
 */
public class ProgressLayout extends FrameLayout {

    private ProgressBar progressBar;

    public ProgressLayout(Context context) {
        super(context);
        init(context);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // 遮罩自己吃掉点击，不传给下面的视图
        setOnClickListener(new InvalidClickListener(this));
    }

    /**
     * 进度条改为顶部居中，离顶部 top 像素
     */
    public void setProgressBarGravityTop(int top) {
        // Edits the params that init set, so this only works after construction. setLayoutParams
        // is what makes the change take effect.
        LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.topMargin = top;
        progressBar.setLayoutParams(params);
    }

    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden overlay takes no space and receives no touches.
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }
}
