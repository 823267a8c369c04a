/*
 * Closes the rule dialog held by the enclosing ConfessActivity, reached through the
 * ConfessRuleDialog it was built with, when the bound view is clicked.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

class ConfessDismissClickListener implements View.OnClickListener {

    final ConfessActivity.ConfessRuleDialog confessHolder;

    ConfessDismissClickListener(final ConfessActivity.ConfessRuleDialog confessHolder) {
        this.confessHolder = confessHolder;
    }

    @Override
    public void onClick(View v) {
        // The null check lets a click arrive before the dialog exists without failing.
        if (confessHolder.activity.ruleDialog != null) {
            confessHolder.activity.ruleDialog.dismiss();
        }
    }
}
