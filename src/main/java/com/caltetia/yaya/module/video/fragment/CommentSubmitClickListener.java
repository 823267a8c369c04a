/*
 * Click handler that opens the comment input of the detail fragment's comment view, starting with
 * empty text.
 */
package com.caltetia.yaya.module.video.fragment;

import android.view.View;

class CommentSubmitClickListener implements View.OnClickListener {
    final VideoDetailFragment fragment;

    CommentSubmitClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.commentView.showCommentInput("");
    }
}
