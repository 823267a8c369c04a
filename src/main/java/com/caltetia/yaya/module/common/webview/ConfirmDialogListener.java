/*
 * Confirm handler of the cancel-subscription dialog. It calls the user service's cancelSubscribe
 * with the content's thirdPartyUserId and passes the activity as the callback. Cancelling the
 * dialog does nothing.
 */
package com.caltetia.yaya.module.common.webview;

import com.caltetia.yaya.common.view.CustomDialog;

import app.AppManager;

/**
 * Confirms cancelling the subscription to the article's media account.
 */
class ConfirmDialogListener implements CustomDialog.OnConfirmListener {
    final LocalInfoWebActivity activity;

    ConfirmDialogListener(LocalInfoWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Without loaded content there is no account id, so the confirmation is ignored.
        if (activity.contentBean != null) {
            AppManager.getInstance().getConfigManager().getUserService().cancelSubscribe(activity.contentBean.thirdPartyUserId, activity);
        }
    }

    @Override
    public void onCancel() {
    }
}
