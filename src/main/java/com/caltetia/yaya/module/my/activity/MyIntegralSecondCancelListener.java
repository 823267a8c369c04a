/*
 * Cancel handler for the success dialog: it dismisses successDialog only, so the fill-info page is
 * not opened.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class MyIntegralSecondCancelListener implements View.OnClickListener {
    final MyIntegralActivity activity;

    MyIntegralSecondCancelListener(MyIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.successDialog.dismiss();
    }
}
