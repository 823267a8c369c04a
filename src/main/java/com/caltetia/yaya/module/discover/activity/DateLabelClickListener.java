/*
 * Forwards a tapped date label's position, read as an integer from the clicked view's tag, to
 * InteractListActivity.moveToPosition, but only when the bound label is non-null and its tag field
 * equals 1.
 */
package com.caltetia.yaya.module.discover.activity;

import android.view.View;

import com.caltetia.yaya.common.bean.InteractDateLabel;

class DateLabelClickListener implements View.OnClickListener {
    final InteractListActivity activity;
    final InteractDateLabel label;

    DateLabelClickListener(InteractListActivity interactListActivity, InteractDateLabel interactDateLabel) {
        this.activity = interactListActivity;
        this.label = interactDateLabel;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        if (this.label != null && this.label.tag == 1) {
            this.activity.moveToPosition(position);
        }
    }
}
