/*
 * Opens the fans category help page in a web view when the view is clicked, with the fans_category
 * string as its title and the category's growUpMethodUrl as its address.
 */
package com.caltetia.yaya.module.welfare;

import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.parser.FanInfoParser;
import com.caltetia.yaya.module.common.webview.WebViewActivity;

class FansCategoryClickListener implements View.OnClickListener {
    final FanInfoParser category;
    final FansRankListActivity activity;

    FansCategoryClickListener(FansRankListActivity activity, FanInfoParser category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // UrlUtils.isFastClick gates the launch, so a click it flags opens nothing and a rapid
        // double tap starts one web view, not two.
        if (UrlUtils.isFastClick()) {
            return;
        }
        WebViewActivity.launchSimple(activity.activity, activity.getString(R.string.fans_category), category.growUpMethodUrl);
    }
}
