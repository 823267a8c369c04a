/*
 * Ties the dismissal of a YayaIntegralActivity dialog to showGuideIfNeeded, so the guide is only
 * considered once the dialog is gone.
 */
package com.caltetia.yaya.module.my.activity;

import android.content.DialogInterface;

/**
 * After the daily-points dialog closes, the guide that was waiting for it may show.
 */
class ReceiveDialogDismissListener implements DialogInterface.OnDismissListener {
    final YayaIntegralActivity activity;

    ReceiveDialogDismissListener(YayaIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dismiss can still arrive while the activity is closing; the guide is skipped then.
        if (!activity.isFinishing()) {
            activity.showGuideIfNeeded();
        }
    }
}
