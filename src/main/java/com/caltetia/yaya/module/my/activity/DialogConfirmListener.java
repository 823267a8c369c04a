/*
 * Handles the two answers of the cancel-subscription confirm dialog for MySubscriberActivity.
 */
package com.caltetia.yaya.module.my.activity;

import com.caltetia.yaya.common.view.CustomDialog;

/**
 * Confirms the cancel of the remembered subscription; cancelling the dialog closes the pinned row.
 */
class DialogConfirmListener implements CustomDialog.OnConfirmListener {
    final MySubscriberActivity activity;

    DialogConfirmListener(MySubscriberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // selectedIndex must still point at the row DataChangeListener stored; if the list changed
        // in between, another row would be picked.
        activity.cancelSubscription(activity.adapter.getItem(activity.selectedIndex));
    }

    @Override
    public void onCancel() {
        activity.clearPinnedState();
    }
}
