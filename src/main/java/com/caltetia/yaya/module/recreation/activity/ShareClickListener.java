/*
 * Click handler usable from the media and topic pages; the dialog it shows is taken from the
 * activity when the listener is built.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.view.View;

import com.caltetia.yaya.module.common.ShareDialog;

/**
 * Opens the share dialog that the media or topic page built for its loaded content.
 */
class ShareClickListener implements View.OnClickListener {
    final ShareDialog shareDialog;

    ShareClickListener(MediaActivity activity) {
        // Read once at construction, so a dialog the activity creates or replaces afterwards is
        // never seen here.
        this.shareDialog = activity.shareDialog;
    }

    ShareClickListener(InfoTopicActivity activity) {
        this.shareDialog = activity.shareDialog;
    }

    @Override
    public void onClick(View v) {
        // Does nothing without a dialog and does not show one twice.
        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.show();
        }
    }
}
