/*
 * Click handler for one banner ad page. Unless UrlUtils.isFastClick() reports a repeated tap, a
 * LiveAd opens its page with the argument "1". Any other ad opens with "2", but only when its
 * linkUrl is non-empty. Both use the pager adapter's context.
 */
package com.caltetia.yaya.module.star;

import android.view.View;

import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.LiveAd;

class AdItemClickListener implements View.OnClickListener {

    final StarChannelHomeFragment.AdPagerAdapter adapter;

    final Ad ad;

    AdItemClickListener(StarChannelHomeFragment.AdPagerAdapter adapter, Ad ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        if (!UrlUtils.isFastClick()) {
            if (ad instanceof LiveAd) {
                ((LiveAd) ad).openPage(adapter.mContext, "1");
            } else if (!StringUtils.isEmpty(ad.linkUrl)) {
                ad.open(adapter.mContext, "2");
            }
        }
    }
}
