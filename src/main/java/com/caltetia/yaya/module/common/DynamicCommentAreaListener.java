package com.caltetia.yaya.module.common;

import com.caltetia.yaya.common.view.CommentArea;

/**
 * Turns a tap on the comment area into DynamicDetailActivity.sendComment(false), the same method
 * the emoji input calls with its empty flag.
 */
class DynamicCommentAreaListener implements CommentArea.CommentClickListener {
    final DynamicDetailActivity activity;
    DynamicCommentAreaListener(DynamicDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCommentClick() {
        activity.sendComment(false);
    }
}
