/*
 * Click listener for banner ad views that reads the Ad stored as the clicked view's tag and opens
 * it with the banner layout's context and the argument "2".
 */
package com.caltetia.yaya.common.view;

import android.view.View;

import com.caltetia.yaya.common.bean.Ad;

class CommentDialog implements View.OnClickListener {

    final BannerPagerLayout.AdPagerAdapter adapter;

    CommentDialog(BannerPagerLayout.AdPagerAdapter adPagerAdapter) {
        this.adapter = adPagerAdapter;
    }

    @Override
    public void onClick(View v) {
        Ad ad = (Ad) v.getTag();
        // Views without an Ad tag are ignored.
        if (ad != null) {
            ad.open(this.adapter.bannerLayout.getContext(), "2");
        }
    }
}
