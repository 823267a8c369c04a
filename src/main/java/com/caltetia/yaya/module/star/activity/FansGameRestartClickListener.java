/*
 * Calls the activity's resumeTimer() and then closes the exit dialog when the bound button is
 * clicked.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameRestartClickListener implements View.OnClickListener {

    final FansGameActivity activity;

    FansGameRestartClickListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resumeTimer();
        activity.exitDialog.dismiss();
    }
}
