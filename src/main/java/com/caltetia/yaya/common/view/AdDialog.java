/*
 * A centred dialog built on BottomDialog: each constructor runs the parent setup first, then
 * initWindow replaces the parent's bottom gravity with centre and sizes the window to its content.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 居中弹出的广告、提示框；内容视图由调用方给出，宽度随内容（或用 setWidthWithMargin 按左右边距定）。
 */
public class AdDialog extends BottomDialog {

    public AdDialog(Context context) {
        super(context);
        initWindow();
    }

    /**
     * @param animationResId 窗口动画，0 为不用动画
     */
    public AdDialog(Context context, View contentView, int animationResId) {
        super(context);
        setContentView(contentView);
        // Runs after super and setContentView, so the centre gravity wins over the parent's bottom
        // gravity; the given animation is then set last, replacing the parent's popup animation.
        initWindow();
        getWindow().setWindowAnimations(animationResId);
    }

    /**
     * 居中显示，宽高随内容
     */
    public void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
}
