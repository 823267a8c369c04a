/*
 * Click listener holding the station detail activity; any click on its view calls publishPost
 * there.
 */
package com.caltetia.yaya.module.station.activity;

import android.view.View;

/**
 * 圈子详情页的点击：发帖
 */
class StationClickListener implements View.OnClickListener {

    final StationDetailActivity activity;

    StationClickListener(StationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.publishPost();
    }
}
