/*
 * Opens the page of the star captured when the row was bound, ignoring clicks that
 * UrlUtils.isFastClick reports as too close together; the adapter is held only to reach its
 * context.
 */
package com.caltetia.yaya.module.star.adapter;

import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.module.star.activity.StarActivity;

class StarClickListener implements View.OnClickListener {
    final HotStarAdapter adapter;
    final Star star;

    StarClickListener(HotStarAdapter adapter, Star star) {
        this.adapter = adapter;
        this.star = star;
    }

    @Override
    public void onClick(View v) {
        if (!UrlUtils.isFastClick()) {
            StarActivity.startWithStar(adapter.mContext, star);
        }
    }
}
