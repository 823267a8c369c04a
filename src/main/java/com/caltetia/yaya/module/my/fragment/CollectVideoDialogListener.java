/*
 * Confirm callback for a CustomDialog that calls delete() on the CollectVideoFragment it was built
 * with; cancel runs no code.
 */
package com.caltetia.yaya.module.my.fragment;

import com.caltetia.yaya.common.view.CustomDialog;

class CollectVideoDialogListener implements CustomDialog.OnConfirmListener {
    final CollectVideoFragment owner;

    CollectVideoDialogListener(CollectVideoFragment fragment) {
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
