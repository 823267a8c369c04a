/*
 * Scroll-state listener that makes the same onPullUpToRefresh call on the given listener that a
 * pull-up gesture would, passing the refresh view itself.
 */
package com.caltetia.yaya.module.my.fragment;

import android.support.v7.widget.RecyclerView;

import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

/**
 * Loads the next page of a notice list when scrolling stops at its last row, as a pull-up does,
 * once the list may pull up and more pages remain.
 */
class NoticeScrollListener extends RecyclerView.OnScrollListener {
    final PullToRefreshRecyclerView refreshView;
    final PullToRefreshBase.OnRefreshListener<RecyclerView> listener;

    NoticeScrollListener(PullToRefreshRecyclerView refreshView, PullToRefreshBase.OnRefreshListener<RecyclerView> listener) {
        this.refreshView = refreshView;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // All five checks must hold: scrolling has stopped, canScrollVertically(1) is false so no
        // rows lie below, the mode is BOTH, no refresh is running, and more data remains. The
        // isRefreshing check stops a second idle stop from starting another load while one is
        // under way.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                && refreshView.getMode() == PullToRefreshBase.Mode.BOTH && !refreshView.isRefreshing()
                && !refreshView.getNoMoreData()) {
            listener.onPullUpToRefresh(refreshView);
        }
    }
}
