/*
 * Cancel handler for the exchange dialog: it dismisses exchangeDialog and does nothing else, so no
 * exchange is made.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class MyIntegralFirstCancelListener implements View.OnClickListener {
    final MyIntegralActivity activity;

    MyIntegralFirstCancelListener(MyIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exchangeDialog.dismiss();
    }
}
