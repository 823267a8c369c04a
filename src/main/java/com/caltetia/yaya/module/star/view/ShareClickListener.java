/*
 * Passes clicks on the share icon to the title bar's Listener.onShareClick, and does nothing while
 * no listener is registered.
 */
package com.caltetia.yaya.module.star.view;

import android.view.View;

/**
 * 明星分享点击监听器
 */
class ShareClickListener implements View.OnClickListener {

    final StarTitleBar titleBar;

    ShareClickListener(StarTitleBar bar) {
        titleBar = bar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.listener != null) {
            titleBar.listener.onShareClick();
        }
    }
}
