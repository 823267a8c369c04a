/*
 * Single-button handler for a CustomDialog that dismisses the dialog first and then calls the
 * optional onClick callback.
 */
package com.caltetia.yaya.common.view;

import android.view.View;

class SingleButtonClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.OnSingleClickListener callback;

    SingleButtonClickListener(CustomDialog dialog, CustomDialog.OnSingleClickListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // If the callback is null, the click only closes the dialog.
        if (this.callback != null) {
            this.callback.onClick();
        }
    }
}
