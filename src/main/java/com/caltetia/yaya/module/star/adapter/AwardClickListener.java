/*
 * Opens the award-acceptance web page for one PraiseInfo, passing its registration URL and id,
 * unless UrlUtils.isFastClick reports a rapid repeat tap; the adapter's context is cast to
 * Activity, so it must be one.
 */
package com.caltetia.yaya.module.star.adapter;

import android.app.Activity;
import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.PraiseInfo;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;

class AwardClickListener implements View.OnClickListener {
    final ConfessAwardAdapter adapter;
    final PraiseInfo award;

    AwardClickListener(ConfessAwardAdapter adapter, PraiseInfo award){
        this.adapter = adapter;
        this.award = award;
    }

    @Override
    public void onClick(View v) {
        if(!UrlUtils.isFastClick()) {
            InteractWebActivity.startAcceptAward((Activity) adapter.mContext, award.regAddressUrl, award.id, 2);
        }
    }
}
