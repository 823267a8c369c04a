/*
 * Loads the next page when scrolling stops with the last adapter item visible. The activity's
 * loading flag blocks a second request until StationDynamicListener clears it on success or error.
 */
package com.caltetia.yaya.module.station.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滑到列表底部时加载下一页动态
 */
class StationScrollListener extends RecyclerView.OnScrollListener {

    final StationDetailActivity activity;

    StationScrollListener(StationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !activity.loading
                && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            // last is -1 when nothing is visible, so an empty list never triggers a load. With 21
            // items, a last visible position of 20 loads more.
            if (last >= 0 && last == recyclerView.getAdapter().getItemCount() - 1) {
                activity.loading = true;
                activity.onPullUpToRefresh(activity.pullToRefresh);
            }
        }
    }
}
