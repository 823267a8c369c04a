/*
 * Handles retry on the list's error tip by calling setRefreshing on the pull-to-refresh view
 * instead of starting a load directly.
 */
package com.caltetia.yaya.module.station.activity;

import com.caltetia.yaya.module.common.holder.ErrorTipHolder;

/**
 * 列表中的错误提示被点击时重新刷新
 */
class StationErrorTipListener implements ErrorTipHolder.OnRetryListener {

    final StationDetailActivity activity;

    StationErrorTipListener(StationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.pullToRefresh.setRefreshing();
    }
}
