/*
 * Confirm handler for the success dialog: it dismisses successDialog and then calls
 * openFillInfoPage to move on to the fill-info page.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;

class MyIntegralSecondConfirmListener implements View.OnClickListener {
    final MyIntegralActivity activity;

    MyIntegralSecondConfirmListener(MyIntegralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.successDialog.dismiss();
        activity.openFillInfoPage();
    }
}
