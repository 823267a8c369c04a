/*
 * Click handler for one banner ad page. It opens the ad with the fragment's context and the
 * argument "2", unless UrlUtils reports a fast click or the ad has no link URL.
 */
package com.caltetia.yaya.module.discover;

import android.view.View;

import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.Ad;

class BannerClickListener implements View.OnClickListener {
    final Ad ad;
    final DiscoverHomeFragment.BannerPagerAdapter adapter;

    BannerClickListener(DiscoverHomeFragment.BannerPagerAdapter bannerPagerAdapter, Ad ad2) {
        this.adapter = bannerPagerAdapter;
        this.ad = ad2;
    }

    @Override
    public void onClick(View view) {
        if (!UrlUtils.isFastClick() && !StringUtils.isEmpty(this.ad.linkUrl)) {
            // The context is reached through the adapter's fragment reference.
            this.ad.open(this.adapter.fragment.context, "2");
        }
    }
}
