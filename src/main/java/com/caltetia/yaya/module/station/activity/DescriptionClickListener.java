/*
 * Click listener that holds the description-edit activity and calls submitPublish on it for any
 * click on the view it is set on.
 */
package com.caltetia.yaya.module.station.activity;

import android.view.View;

/**
 * 简介编辑页的保存按钮
 */
class DescriptionClickListener implements View.OnClickListener {

    final StationDescriptionEditActivity activity;

    DescriptionClickListener(StationDescriptionEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPublish();
    }
}
