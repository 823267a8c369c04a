/*
 * Connects a CustomDialog's confirm and cancel callbacks to MyCommentActivity, so that confirming
 * the dialog starts comment deletion on the activity.
 */
package com.caltetia.yaya.module.my.activity;

import com.caltetia.yaya.common.view.CustomDialog;

class MyCommentRefreshListener implements CustomDialog.OnConfirmListener {
    final MyCommentActivity activity;

    MyCommentRefreshListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Deletion runs from onConfirm; onCancel does nothing.
        activity.deleteComment();
    }

    @Override
    public void onCancel() {
    }
}
