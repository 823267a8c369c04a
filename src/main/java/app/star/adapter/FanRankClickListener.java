/*
 * Handles a tap on the claim button of a fan ranking row by opening the reward-acceptance web page
 * for that fan's userPraiseId, with the page title held by the adapter.
 */
package app.star.adapter;

import android.app.Activity;
import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;

/**
 * 获取偶像奖励
 */
class FanRankClickListener implements View.OnClickListener {
    final FanRankAdapter adapter;
    final FanPraiseInfo fan;

    FanRankClickListener(FanRankAdapter fanRankAdapter, FanPraiseInfo fanPraiseInfo) {
        this.adapter = fanRankAdapter;
        this.fan = fanPraiseInfo;
    }

    @Override
    public void onClick(View v) {
        if (!UrlUtils.isFastClick()) {
            // The adapter's context must be an Activity for this cast. Taps that isFastClick
            // reports are skipped.
            InteractWebActivity.startAcceptAward((Activity) adapter.mContext, adapter.pageTitle, fan.userPraiseId, 1);
        }
    }
}
