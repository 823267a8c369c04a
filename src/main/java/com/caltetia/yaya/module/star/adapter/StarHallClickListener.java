/*
 * Opens the star hall when the star-group title's entry is tapped, passing whether any listed star
 * is followed, and drops clicks that UrlUtils.isFastClick flags as too rapid.
 */
package com.caltetia.yaya.module.star.adapter;

import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.module.star.activity.StarHallActivity;

class StarHallClickListener implements View.OnClickListener {
    final StarAdapter adapter;

    StarHallClickListener(StarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (!UrlUtils.isFastClick()) {
            StarHallActivity.start(adapter.mContext, adapter.hasFocusedStar());
        }
    }
}
