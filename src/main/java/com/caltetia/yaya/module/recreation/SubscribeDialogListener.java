/*
 * Confirm listener of the home page's unsubscribe dialog, the second step after HomeItemListener
 * stored the talent id.
 */
package com.caltetia.yaya.module.recreation;

import com.caltetia.yaya.common.view.CustomDialog;

/**
 * Confirms cancelling the subscription to the talent whose button was tapped.
 */
class SubscribeDialogListener implements CustomDialog.OnConfirmListener {
    final HomeFragment fragment;

    SubscribeDialogListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.showLoading();
        // Uses pendingSubscribeId as the last subscribe tap left it; the fragment receives the
        // answer.
        fragment.app.getConfigManager().getUserService().cancelSubscribe(fragment.pendingSubscribeId, fragment);
    }

    @Override
    public void onCancel() {
    }
}
