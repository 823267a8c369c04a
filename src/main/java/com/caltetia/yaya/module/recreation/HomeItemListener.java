/*
 * Item listener of the home list. Its subscribe path works with SubscribeDialogListener: the
 * talent id goes into pendingSubscribeId, then it either subscribes directly or shows the dialog
 * whose confirm cancels. The fragment itself receives the service answers.
 */
package com.caltetia.yaya.module.recreation;

import android.app.Activity;

import com.caltetia.yaya.common.bean.TalentListBean;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.recreation.activity.MediaActivity;
import com.caltetia.yaya.module.recreation.adapter.RecreationAdapter;

/**
 * A tapped talent opens its media page; its subscribe button subscribes at once, or asks before
 * cancelling a subscription. Both need a logged-in user.
 */
class HomeItemListener implements RecreationAdapter.ItemListener {
    final HomeFragment fragment;

    HomeItemListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTalentClick(TalentListBean.Talent talent) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            MediaActivity.start(activity, 0, talent.id);
        }
    }

    @Override
    public void onSubscribeClick(TalentListBean.Talent talent) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // Users who are not logged in go to the login page, and nothing is stored or requested.
        if (!fragment.getLoginUser().isLogin) {
            LoginActivity.launch(activity);
            return;
        }
        // Set before either branch because the cancel confirm reads the id from the fragment later
        // instead of receiving it from this call.
        fragment.pendingSubscribeId = talent.id;
        if (talent.hasSubscribed) {
            fragment.showSubscribeDialog();
        } else {
            // Loading is shown before the request; the fragment, passed as callback, gets the
            // answer.
            fragment.showLoading();
            fragment.app.getConfigManager().getUserService().subscribe(1, 0, talent.id, fragment);
        }
    }
}
