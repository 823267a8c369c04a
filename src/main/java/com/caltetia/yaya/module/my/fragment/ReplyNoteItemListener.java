package com.caltetia.yaya.module.my.fragment;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.module.my.adapter.CommentAdapter;

/**
 * 回复列表项点击。
 */
class ReplyNoteItemListener implements CommentAdapter.CommentItemListener {

    final ReplyNoteFragment fragment;

    ReplyNoteItemListener(ReplyNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseBean item, int position) {
    }
}
