/*
 * Turns clicks on join-request rows into actions on the list activity. A row click opens the
 * detail page with the station and that request. Approve and reject first store the row's position
 * in selectedIndex and then pass the request bean. Positions index the adapter's current items, so
 * they must still be valid when the click arrives.
 */
package com.caltetia.yaya.module.station.activity;

import com.caltetia.yaya.common.bean.StationApplyListBean;
import com.caltetia.yaya.module.station.adapter.StationApplyAdapter;

/**
 * 申请项上的操作：点开申请详情、接受、拒绝；审核前记下是哪一项
 */
class StationApplyActionListener implements StationApplyAdapter.ActionListener {

    final StationApplyListActivity activity;

    StationApplyActionListener(StationApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        StationApplayDetailActivity.start(activity, activity.station, activity.adapter.getItems().get(position));
    }

    @Override
    public void onApprove(int position) {
        activity.selectedIndex = position;
        activity.approveApply(activity.adapter.getItems().get(position));
    }

    @Override
    public void onReject(int position) {
        StationApplyListBean bean = activity.adapter.getItems().get(position);
        activity.selectedIndex = position;
        activity.rejectApply(bean);
    }
}
