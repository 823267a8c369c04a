/*
 * Click handler of the dialog's continue button. It sets mobileDataWarned on the
 * RingDetailActivity before calling toggleImageMode, so the flag is already set when the toggle
 * runs.
 */
package com.caltetia.yaya.module.community.activity;

import android.view.View;

/**
 * "继续前往" in the mobile-data warning: the warning is not shown again for this ring page and
 * picture mode is switched on.
 */
class PictureModeDialogListener implements View.OnClickListener {

    final RingDetailActivity activity;

    PictureModeDialogListener(RingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mobileDataWarned = true;
        activity.toggleImageMode();
    }
}
