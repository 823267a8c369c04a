/*
 * When clicked, dismisses fillInfoDialog and then calls openFillInfoPage on the integral activity.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

/**
 * Opens the page where the winner fills in the delivery details; the dialog is dismissed first.
 */
class FillInfoClickListener implements View.OnClickListener {
    final YayaIntegralActivity activity;

    FillInfoClickListener(YayaIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog does not stay over the opened page.
        activity.fillInfoDialog.dismiss();
        activity.openFillInfoPage();
    }
}
