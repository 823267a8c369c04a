/*
 * Dismisses failedDialog and then, if detailUrl is not empty, opens it in InteractWebActivity with
 * an empty title argument.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.TextUtils;
import android.view.View;

import com.caltetia.yaya.module.common.webview.InteractWebActivity;

/**
 * From the not-enough-points dialog, opens the page that tells how points are earned; the URL is
 * the one the dialog was first built with.
 */
class IntegralDetailClickListener implements View.OnClickListener {
    final YayaIntegralActivity activity;
    final String detailUrl;

    IntegralDetailClickListener(YayaIntegralActivity activity, String detailUrl) {
        this.activity = activity;
        // Fixed when the listener is built, so a later change to the URL is not seen here.
        this.detailUrl = detailUrl;
    }

    @Override
    public void onClick(View v) {
        activity.failedDialog.dismiss();
        // A null or empty URL only closes the dialog.
        if (!TextUtils.isEmpty(detailUrl)) {
            InteractWebActivity.launchSimple(activity, "", detailUrl);
        }
    }
}
