/*
 * Handles a swipe on a subscription row by toggling that row's pinned flag.
 */
package com.caltetia.yaya.module.my.activity;

import com.caltetia.yaya.common.bean.SubscriberInfo;
import com.caltetia.yaya.library.recyclerexpand.AdapterWrapper;

/**
 * A swiped subscription is pinned open to show its cancel button (a second swipe closes it); only
 * one is pinned at a time.
 */
class ItemClickListener implements AdapterWrapper.EventListener {
    final MySubscriberActivity activity;

    ItemClickListener(MySubscriberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSwiped(int position) {
        SubscriberInfo info = activity.adapter.getItem(position);
        // The flag is read before clearPinnedState, because that call can reset this row too;
        // without this, a second swipe could not close the row.
        boolean pinned = !info.isPinned();
        activity.clearPinnedState();
        info.setPinned(pinned);
        // Only this position is refreshed here.
        activity.adapter.notifyItemChanged(position);
    }
}
