/*
 * Left-button handler for a CustomDialog confirm prompt that closes the dialog and then reports
 * onCancel to the callback.
 */
package com.caltetia.yaya.common.view;

import android.view.View;

class ConfirmLeftClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.OnConfirmListener callback;

    ConfirmLeftClickListener(CustomDialog dialog, CustomDialog.OnConfirmListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // If the callback is null, the click still closes the dialog.
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
