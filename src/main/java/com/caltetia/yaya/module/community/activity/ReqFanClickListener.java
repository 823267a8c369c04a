/*
 * Click handler for the fan-leader request activity: a tap sets the shared visibility field to
 * GONE, which hides every view bound to it.
 */
package com.caltetia.yaya.module.community.activity;

import android.view.View;

/**
 * Closes what the visibility field shows, the same state an emptied request text gives.
 */
class ReqFanClickListener implements View.OnClickListener {

    final ReqFanLeaderActivity activity;

    ReqFanClickListener(ReqFanLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This writes the same field that ReqFanTextWatcher sets, so a tap gives the same hidden
        // state as clearing the text.
        activity.visibilityField.set(View.GONE);
    }
}
