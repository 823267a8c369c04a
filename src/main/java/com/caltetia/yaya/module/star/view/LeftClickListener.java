/*
 * Passes clicks on the title bar's left button to its Listener.onLeftClick, and drops them while
 * no listener is registered.
 */
package com.caltetia.yaya.module.star.view;

import android.view.View;

/**
 * 左边按钮点击监听器
 */
class LeftClickListener implements View.OnClickListener {

    final StarTitleBar titleBar;

    LeftClickListener(StarTitleBar bar) {
        titleBar = bar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.listener != null) {
            titleBar.listener.onLeftClick();
        }
    }
}
