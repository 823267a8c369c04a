/*
 * Click listener for the rule entry on ConfessActivity.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

/**
 * Opens the activity's rule dialog; it is built in renderDetail before this listener is set.
 */
class RuleClickListener implements View.OnClickListener {

    final ConfessActivity activity;

    RuleClickListener(final ConfessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before renderDetail sets the dialog the click does nothing, and a dialog already showing
        // is not shown again.
        if (activity.ruleDialog != null && !activity.ruleDialog.isShowing()) {
            activity.ruleDialog.show();
        }
    }
}
