/*
 * Opens the monthly history rank screen for the activity's current star, year and month when the
 * view is clicked.
 */
package com.caltetia.yaya.module.welfare;

import android.view.View;

import com.framework.common.utils.UrlUtils;

class FansRankStarClickListener implements View.OnClickListener {
    final FansRankListActivity activity;

    FansRankStarClickListener(FansRankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (UrlUtils.isFastClick()) {
            return;
        }
        // Year and month must both be nonzero; until they are set the click is ignored.
        if (activity.year == 0 || activity.month == 0) {
            return;
        }
        FansHistroyRankActivity.start(activity.activity, activity.starId, activity.year, activity.month, true);
    }
}
