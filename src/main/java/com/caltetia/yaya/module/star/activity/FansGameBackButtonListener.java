/*
 * Forwards a click on the bound button to the activity's back() method.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameBackButtonListener implements View.OnClickListener {

    final FansGameActivity activity;

    FansGameBackButtonListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
