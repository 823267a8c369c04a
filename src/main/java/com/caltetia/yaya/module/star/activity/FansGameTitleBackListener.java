/*
 * Forwards a click on the title bar's back control to the activity's back() method.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameTitleBackListener implements View.OnClickListener {

    final FansGameActivity activity;

    FansGameTitleBackListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
