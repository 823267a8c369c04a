/*
 * Action handlers of a pinned system notice that pass mark-read and delete on to the static
 * request helpers of SystemNoticeFragment, together with the message at that row.
 */
package com.caltetia.yaya.module.my.fragment;

import com.caltetia.yaya.module.my.adapter.MessageAdapter;

/**
 * The actions of a pinned system notice: the position is kept for the result, then the request
 * goes out.
 */
class NoticeItemListener implements MessageAdapter.OnItemListener {
    final SystemNoticeFragment fragment;

    NoticeItemListener(SystemNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemRead(int position) {
        // Kept in a single field, so a second read started before the first one answers overwrites
        // the earlier position.
        fragment.readPosition = position;
        SystemNoticeFragment.requestMarkRead(fragment, fragment.messageAdapter.getItem(position));
    }

    @Override
    public void onItemDelete(int position) {
        fragment.deletePosition = position;
        SystemNoticeFragment.requestDelete(fragment, fragment.messageAdapter.getItem(position));
    }
}
