/*
 * Dismisses activity.fillInfoDialog only. FillInfoClickListener dismisses the same dialog and then
 * also opens the fill-in page.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

/**
 * Closes the fill-in dialog shown after a successful exchange.
 */
class CloseFillInfoClickListener implements View.OnClickListener {
    final YayaIntegralActivity activity;

    CloseFillInfoClickListener(YayaIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fillInfoDialog.dismiss();
    }
}
