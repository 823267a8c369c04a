/*
 * Starts the game from the tip dialog: it closes the dialog and plays the intro animation. When
 * the start is blocked, it shows a no-network toast instead.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;

class FansGameStartClickListener implements View.OnClickListener {

    final FansGameActivity activity;

    FansGameStartClickListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog stays open only when the star is followed, the user is logged in and there is
        // no network; a null star skips the check and the game starts.
        if (activity.star != null && activity.star.isFocus() && activity.getLoginUser().isLogin
        && !NetworkUtils.getInstance().isConnected()) {
            activity.showToastRes(R.string.no_network_to_remind);
        } else {
            activity.tipDialog.dismiss();
            activity.playIntroAnimation();
        }
    }

}
