/*
 * When clicked, closes exchangeDialog and then calls requestExchange on the integral activity,
 * which acts on the item it holds as pending.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

/**
 * Confirms the exchange of the item the dialog shows.
 */
class ConfirmExchangeClickListener implements View.OnClickListener {
    final YayaIntegralActivity activity;

    ConfirmExchangeClickListener(YayaIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exchangeDialog.dismiss();
        // The dialog is dismissed before the exchange of the pending item starts.
        activity.requestExchange();
    }
}
