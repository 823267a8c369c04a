/*
 * Calls a PullToRefreshRecyclerView's pull-end listener when scrolling comes to rest, and only if
 * a listener is set and the view reports it is ready for pull-end.
 */
package com.caltetia.yaya.common.view;

import android.support.v7.widget.RecyclerView;

class RefreshScrollListener extends RecyclerView.OnScrollListener {

	final PullToRefreshRecyclerView recyclerView;
	
	RefreshScrollListener(PullToRefreshRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}
	
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// 停下来才更新
		if (newState == RecyclerView.SCROLL_STATE_IDLE && this.recyclerView.pullEndListener != null && this.recyclerView.isReadyForPullEnd()) {
			this.recyclerView.pullEndListener.onPullEnd();
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Only defers to the default, so scroll frames alone trigger nothing.
		super.onScrolled(recyclerView, dx, dy);
	}

}
