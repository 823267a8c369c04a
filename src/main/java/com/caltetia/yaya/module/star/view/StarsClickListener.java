/*
 * Passes clicks on the star-avatar area to the title bar's Listener.onStarsClick, and ignores them
 * while no listener is registered.
 */
package com.caltetia.yaya.module.star.view;

import android.view.View;

/**
 * 明星头像区域点击监听器
 */
class StarsClickListener implements View.OnClickListener{

    final StarTitleBar titleBar;

    StarsClickListener(StarTitleBar starTitleBar) {
        titleBar = starTitleBar;
    }

    @Override
    public void onClick(View v) {
        if (titleBar.listener != null) {
            titleBar.listener.onStarsClick();
        }
    }
}
