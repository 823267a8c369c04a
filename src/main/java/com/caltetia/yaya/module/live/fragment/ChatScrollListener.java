package com.caltetia.yaya.module.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChatScrollListener extends RecyclerView.OnScrollListener {

	final ChatFragment chatFragment;

	ChatScrollListener(ChatFragment chatFragment){
		super();
		this.chatFragment=chatFragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// Auto-scroll is decided only once scrolling stops, not on every scroll frame.
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {

			int firstVisibleItemPosition = chatFragment.layoutManager.findFirstVisibleItemPosition();
			int lastVisibleItemPosition = chatFragment.layoutManager.getItemCount();
			int firstCompletelyVisibleItemPosition = chatFragment.layoutManager.findFirstCompletelyVisibleItemPosition();
			int lastCompletelyVisibleItemPosition = chatFragment.layoutManager.findLastCompletelyVisibleItemPosition();

			// Auto-scroll turns on and the unread counter clears when nothing is visible (-1) or
			// the first value equals the item count minus one, i.e. position 9 of 10 items;
			// anywhere else new messages no longer pull the list.
			if (firstVisibleItemPosition == -1 || firstVisibleItemPosition == lastVisibleItemPosition-1) {
				chatFragment.autoScroll = true;
				chatFragment.newMessageCount = 0;// clear
				chatFragment.newMessageCountView.setVisibility(View.GONE);
			} else {
				chatFragment.autoScroll = false;
			}
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
	}
}
