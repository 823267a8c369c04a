/*
 * Item click handler for the reply list that starts PostsDetailActivity with the reply's postsId
 * and fansId.
 */
package com.caltetia.yaya.module.my.fragment;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.PostsReply;
import com.caltetia.yaya.module.my.adapter.CommentAdapter;
import com.caltetia.yaya.module.star.activity.PostsDetailActivity;

/**
 * 回复列表项点击：打开被回复的帖子。
 */
class ReplyNoteItemListener implements CommentAdapter.CommentItemListener {

    final ReplyNoteFragment fragment;

    ReplyNoteItemListener(ReplyNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseBean item, int position) {
        // Items of any other BaseBean type are ignored, and so are clicks that arrive after the
        // fragment has lost its activity.
        if (item instanceof PostsReply && fragment.getActivity() != null) {
            PostsReply reply = (PostsReply) item;
            PostsDetailActivity.startById(fragment.getActivity(), reply.postsId, reply.fansId);
        }
    }
}
