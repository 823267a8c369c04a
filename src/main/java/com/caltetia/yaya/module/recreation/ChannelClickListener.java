/*
 * Click handler of one home channel entry. The item's target prefix decides which activity starts;
 * prefixes are checked in a fixed order, and a target that matches none of them does nothing.
 */
package com.caltetia.yaya.module.recreation;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.HomeChannelItem;
import com.caltetia.yaya.module.common.webview.WebViewActivity;
import com.caltetia.yaya.module.live.LiveListActivity;
import com.caltetia.yaya.module.recreation.activity.RecreationActivity;
import com.caltetia.yaya.module.recreation.activity.WelfareBenefitsActivity;
import com.caltetia.yaya.module.star.activity.CharmStarListActivity;
import com.caltetia.yaya.module.video.activity.VideoMainActiviy;

/**
 * Opens the page a home channel entry points at: the built-in targets "news:", "video:",
 * "welfare:", "live:" and "starlist:", or a web address.
 */
class ChannelClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final HomeChannelItem item;

    ChannelClickListener(HomeFragment fragment, HomeChannelItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        // Returns early when the fragment has no activity, when UrlUtils.isFastClick reports a
        // repeated tap, or when the target is null or empty.
        if (activity == null || UrlUtils.isFastClick() || TextUtils.isEmpty(item.target)) {
            return;
        }
        String target = item.target;
        // Matched with startsWith in this order, and only the first match acts; text after a
        // built-in prefix is never read.
        if (target.startsWith("news:")) {
            activity.startActivity(new Intent(activity, RecreationActivity.class));
        } else if (target.startsWith("video:")) {
            activity.startActivity(new Intent(activity, VideoMainActiviy.class));
        } else if (target.startsWith("welfare:")) {
            WelfareBenefitsActivity.start(activity);
        } else if (target.startsWith("live:")) {
            activity.startActivity(new Intent(activity, LiveListActivity.class));
        } else if (target.startsWith("starlist:")) {
            CharmStarListActivity.start(activity);
        } else if (target.startsWith("http://") || target.startsWith("https://")) {
            WebViewActivity.launchSimple(activity, item.name, target);
        }
    }
}
