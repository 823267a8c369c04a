/*
 * Click handler that opens the star-add screen with the owning title bar's context; it goes
 * straight there without calling the title bar's Listener.
 */
package com.caltetia.yaya.module.star.view;

import android.view.View;

import com.caltetia.yaya.module.star.activity.StarAddActivity;

/**
 * 明星添加点击监听器
 */
class AddClickListener implements View.OnClickListener {

    final StarTitleBar titleBar;

    AddClickListener(StarTitleBar bar) {
        titleBar = bar;
    }

    @Override
    public void onClick(View v) {
        StarAddActivity.start(titleBar.mContext);
    }
}
