/*
 * Opens the login screen when the bound view is clicked, using the activity's activity field as
 * the launch context.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

import com.caltetia.yaya.module.my.activity.LoginActivity;

class FansGameLoginClickListener implements View.OnClickListener {

    final FansGameActivity activity;

    FansGameLoginClickListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginActivity.launch(activity.activity);
    }

}
