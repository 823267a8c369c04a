/*
 * Click handler that reads activity.shareDialog at click time, unlike ShareClickListener, so a
 * dialog built after this listener is still found.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.view.View;

/**
 * Opens the share dialog built for the loaded support detail.
 */
class SupportDetailShareClickListener implements View.OnClickListener {
    final SupportDetailActivity activity;

    SupportDetailShareClickListener(SupportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while no dialog exists or while it is already showing.
        if (activity.shareDialog != null && !activity.shareDialog.isShowing()) {
            activity.shareDialog.show();
        }
    }
}
