/*
 * Confirm handler for the exchange dialog: it dismisses exchangeDialog first and then calls
 * exchangeIntegral, so the dialog is gone before the exchange begins.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class MyIntegralFirstConfirmListener implements View.OnClickListener {
    final MyIntegralActivity activity;

    MyIntegralFirstConfirmListener(MyIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exchangeDialog.dismiss();
        activity.exchangeIntegral();
    }
}
