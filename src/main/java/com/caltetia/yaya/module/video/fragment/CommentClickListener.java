/*
 * Click handler that asks the comment fragment's presenter to open the comment input with empty
 * starting text, and does nothing while no presenter is set.
 */
package com.caltetia.yaya.module.video.fragment;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final VideoCommentFragment fragment;

    CommentClickListener(VideoCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.commentPresenter != null) {
            fragment.commentPresenter.showCommentInput("");
        }
    }
}
