/*
 * Swipe handler of the system notice list that flips the pinned flag of the swiped message, clears
 * it on every other message, and redraws the swiped row.
 */
package com.caltetia.yaya.module.my.fragment;

import com.caltetia.yaya.common.bean.Message;
import com.caltetia.yaya.library.recyclerexpand.AdapterWrapper;

/**
 * A swiped system notice is pinned open to show its actions (a second swipe closes it); only one
 * notice is pinned at a time.
 */
class NoticeEventListener implements AdapterWrapper.EventListener {
    final SystemNoticeFragment fragment;

    NoticeEventListener(SystemNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSwiped(int position) {
        Message message = fragment.messageAdapter.getItem(position);
        // The new state is read before clearPinnedFlags runs; reading it afterwards would always
        // give unpinned, so a second swipe could never close the notice.
        boolean pinned = !message.isPinned();
        fragment.clearPinnedFlags();
        message.setPinned(pinned);
        fragment.updateItem(position);
    }
}
