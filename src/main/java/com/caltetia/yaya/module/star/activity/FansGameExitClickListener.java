/*
 * Dismisses the exit dialog and then finishes the game activity when the bound button is clicked.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameExitClickListener implements View.OnClickListener {

    final FansGameActivity activity;

    FansGameExitClickListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
