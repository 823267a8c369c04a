/*
 * On a swipe, calls clearPinned first so it cannot undo the new pin, then pins the swiped row and
 * redraws only that position.
 */
package com.caltetia.yaya.module.station.activity;

import com.caltetia.yaya.library.recyclerexpand.AdapterWrapper;

/**
 * 左滑一项时把它置顶显示操作，其它项取消置顶
 */
class StationApplyItemListener implements AdapterWrapper.EventListener {

    final StationApplyListActivity activity;

    StationApplyItemListener(StationApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSwiped(int position) {
        activity.clearPinned();
        activity.adapter.getItems().get(position).setPinned(true);
        activity.adapter.notifyItemChanged(position);
    }
}
