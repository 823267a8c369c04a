/*
 * Right-button handler for a CustomDialog confirm prompt that dismisses the dialog before
 * reporting onConfirm, so the callback runs after the dismiss call.
 */
package com.caltetia.yaya.common.view;

import android.view.View;

class ConfirmRightClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.OnConfirmListener callback;

    ConfirmRightClickListener(CustomDialog dialog, CustomDialog.OnConfirmListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Same as the left button, but reports onConfirm.
        this.dialog.dismiss();
        // If the callback is null, the click only closes the dialog.
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }
}
