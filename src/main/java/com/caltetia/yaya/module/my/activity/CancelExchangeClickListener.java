/*
 * Dismisses the activity's exchangeDialog when clicked and starts no exchange. The field must hold
 * the shown dialog when the click happens.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

/**
 * Closes the exchange dialog without exchanging.
 */
class CancelExchangeClickListener implements View.OnClickListener {
    final YayaIntegralActivity activity;

    CancelExchangeClickListener(YayaIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exchangeDialog.dismiss();
    }
}
