/*
 * Confirm listener of the media page's unsubscribe dialog. It shows the loading dialog and asks
 * the user service to cancel the subscription to mediaId, with the activity as callback; cancel
 * does nothing.
 */
package com.caltetia.yaya.module.recreation.activity;

import com.caltetia.yaya.common.view.CustomDialog;

import app.AppManager;

/**
 * Confirms cancelling the subscription to the page's media account.
 */
class SubscribeClickListener implements CustomDialog.OnConfirmListener {
    final MediaActivity activity;

    SubscribeClickListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.showLoadingDialog();
        AppManager.getInstance().getConfigManager().getUserService().cancelSubscribe(activity.mediaId, activity);
    }

    @Override
    public void onCancel() {
    }
}
