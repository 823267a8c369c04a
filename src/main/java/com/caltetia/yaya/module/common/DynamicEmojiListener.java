package com.caltetia.yaya.module.common;

import com.caltetia.yaya.common.view.CommonEmojiInputView;

/**
 * Passes the input view's click, together with its empty flag, straight to
 * DynamicDetailActivity.sendComment, which decides what to do.
 */
class DynamicEmojiListener implements CommonEmojiInputView.InputClickListener {
    final DynamicDetailActivity activity;
    DynamicEmojiListener(DynamicDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onInputClick(boolean empty) {
        activity.sendComment(empty);
    }
}
