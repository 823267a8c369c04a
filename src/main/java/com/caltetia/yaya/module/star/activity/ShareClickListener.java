/*
 * Click listener for ConfessActivity's share button, delegating to its shareHelper; without a
 * helper the click does nothing.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

/**
 * Shows the share dialog that renderDetail built for the wall; the null check covers a click
 * after onDestroy dropped it.
 */
class ShareClickListener implements View.OnClickListener {

    final ConfessActivity activity;

    ShareClickListener(final ConfessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.shareHelper != null) {
            activity.shareHelper.show();
        }
    }
}
