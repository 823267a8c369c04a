/*
 * Opens the charm star list screen with the adapter's context when clicked, ignoring taps that
 * UrlUtils.isFastClick reports as too quick; StarSectionAdapter attaches it to its type 2 section
 * header.
 */
package com.caltetia.yaya.module.star.adapter;

import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.module.star.activity.CharmStarListActivity;

class CharmListClickListener implements View.OnClickListener {

    final StarSectionAdapter adapter;

    CharmListClickListener(StarSectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if(!UrlUtils.isFastClick()){//防止多次点击
            CharmStarListActivity.start(adapter.mContext);
        }
    }
}
