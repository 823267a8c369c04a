/*
 * Dismisses activity.failedDialog when clicked, reading the field at click time, so it must
 * already hold the shown dialog.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

/**
 * Closes the not-enough-points dialog.
 */
class CloseFailedClickListener implements View.OnClickListener {
    final YayaIntegralActivity activity;

    CloseFailedClickListener(YayaIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.failedDialog.dismiss();
    }
}
