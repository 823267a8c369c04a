package com.caltetia.yaya.module.my.activity;

import com.caltetia.yaya.common.view.CustomDialog;

class MyCommentRefreshListener implements CustomDialog.OnConfirmListener {
    final MyCommentActivity activity;

    MyCommentRefreshListener(MyCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Deletion runs from onCancel; onConfirm does nothing.
        activity.deleteComment();
    }

    @Override
    public void onConfirm() {
    }
}
