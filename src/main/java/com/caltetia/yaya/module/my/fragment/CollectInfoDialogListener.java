/*
 * Confirm callback for a CustomDialog that calls delete() on the CollectInfoFragment it was built
 * with; cancel runs no code.
 */
package com.caltetia.yaya.module.my.fragment;

import com.caltetia.yaya.common.view.CustomDialog;

class CollectInfoDialogListener implements CustomDialog.OnConfirmListener {
    final CollectInfoFragment owner;

    CollectInfoDialogListener(CollectInfoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onConfirm() {
        this.owner.delete();
    }

    @Override
    public void onCancel() {
    }
}
