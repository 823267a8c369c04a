/*
 * Opens or closes the month picker of FansHistroyRankActivity on each click that
 * UrlUtils.isFastClick lets through.
 */
package com.caltetia.yaya.module.welfare;

import android.view.View;

import com.framework.common.utils.UrlUtils;

/**
 * 粉丝福利，历史榜单点击日期切换
 */
class HistoryRankClickListener implements View.OnClickListener {
    final FansHistroyRankActivity activity;

    HistoryRankClickListener(FansHistroyRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (UrlUtils.isFastClick()) {
            return;
        }
        activity.toggleSelectDialog();
    }
}
