/*
 * Passes SubscriberAdapter's cancel callback to MySubscriberActivity. The position goes into
 * selectedIndex, which DialogConfirmListener reads later.
 */
package com.caltetia.yaya.module.my.activity;

import com.caltetia.yaya.module.my.adapter.SubscriberAdapter;

/**
 * The cancel button of a pinned subscription: the row is remembered and the cancel confirmed first.
 */
class DataChangeListener implements SubscriberAdapter.OnDataChangeListener {
    final MySubscriberActivity activity;

    DataChangeListener(MySubscriberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelSubscribe(int position) {
        // Stored before the dialog opens, so the confirm handler finds the row.
        activity.selectedIndex = position;
        activity.showConfirmDialog();
    }
}
