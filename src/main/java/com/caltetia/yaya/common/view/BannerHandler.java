/*
 * Handler that keeps a reference to a BannerPagerLayout; handleMessage only calls the base
 * Handler, so messages sent here trigger no further work.
 */
package com.caltetia.yaya.common.view;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {

    final BannerPagerLayout layout;

    BannerHandler(BannerPagerLayout bannerPagerLayout) {
        this.layout = bannerPagerLayout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
