/*
 * Closes the tip dialog and starts the intro animation, first showing a toast when a logged-in
 * user has no network connection.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;

class FansGameDialogCloseListener implements View.OnClickListener {

    final FansGameActivity activity;

    FansGameDialogCloseListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tipDialog.dismiss();
        if (activity.getLoginUser().isLogin && !NetworkUtils.getInstance().isConnected()) {
            activity.showToastRes(R.string.no_network_to_remind);
        }
        // The intro plays even when offline; the toast only warns.
        activity.playIntroAnimation();
    }
}
