/*
 * Forwards the text submitted in the emoji input view, together with its attached object, straight
 * to CommonDialogActivity.sendComment, with no checks of its own.
 */
package com.caltetia.yaya.module.common;

import com.caltetia.yaya.common.view.CommonEmojiInputView;

class CommonDialogSubmitListener implements CommonEmojiInputView.SubmitListener {
    final CommonDialogActivity activity;
    CommonDialogSubmitListener(CommonDialogActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSubmit(String text, Object obj) {
        activity.sendComment(text, obj);
    }
}
