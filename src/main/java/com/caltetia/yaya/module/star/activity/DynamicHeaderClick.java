/*
 * Comment-click handler for the dynamic detail header, reopening the comment input with whatever
 * text was already typed.
 */
package com.caltetia.yaya.module.star.activity;

import com.caltetia.yaya.common.view.CommentArea;

/**
 * 点击微动态头部的评论数：弹出评论输入。
 */
class DynamicHeaderClick implements CommentArea.CommentClickListener {

    final WeiboDynamicDetailActivity activity;

    DynamicHeaderClick(WeiboDynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentClick() {
        activity.commentManager.showCommentInput(activity.commentManager.getInputText());
    }
}
