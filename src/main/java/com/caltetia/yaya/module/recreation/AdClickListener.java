/*
 * Click handler shared by all banner pages; the Ad is read from the clicked view's tag at click
 * time and opened with the adapter's mContext.
 */
package com.caltetia.yaya.module.recreation;

import android.view.View;

import com.caltetia.yaya.common.bean.Ad;

/**
 * Opens the banner ad kept in the tapped page's tag.
 */
class AdClickListener implements View.OnClickListener {
    final HomeFragment.BannerAdapter adapter;

    AdClickListener(HomeFragment.BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Pages whose tag is not an Ad, including a null tag, do nothing.
        if (tag instanceof Ad) {
            ((Ad) tag).open(adapter.mContext);
        }
    }
}
