/*
 * Forwards the text and target from the comment input dialog's submit event to the owning
 * manager's sendComment, which checks login, throttling and sending.
 */
package com.caltetia.yaya.module.common.comment;

import com.caltetia.yaya.common.view.CommonEmojiInputView;

class CommentSubmitListener implements CommonEmojiInputView.SubmitListener {
    
    final CommentListManager owner;
    
    CommentSubmitListener(CommentListManager listManager) {
        this.owner = listManager;
    }

    @Override
    public void onSubmit(String s, Object o) {
        owner.sendComment(s, o);
    }
}
