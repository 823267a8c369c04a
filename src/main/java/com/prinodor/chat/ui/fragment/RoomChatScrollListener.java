/*
 * Scroll listener that decides whether the room chat list should keep following new messages.
 * Scroll offsets and state changes are only logged until scrolling comes to rest. Then it reads
 * positions from the fragment's layout manager and updates the fragment's shared autoScroll flag,
 * unread counter and new-message badge.
 */
package com.prinodor.chat.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

class RoomChatScrollListener extends RecyclerView.OnScrollListener {
    final RoomChatFragment roomChatFragment;

    RoomChatScrollListener(RoomChatFragment roomChatFragment) {
        this.roomChatFragment=roomChatFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Log.d(RoomChatFragment.TAG, "dx=" + dx + ",dy=" + dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.d(RoomChatFragment.TAG, "滑动状态是？=" + newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastVisibleItem = roomChatFragment.layoutManager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = roomChatFragment.layoutManager.getItemCount();
            int firstChildItem = roomChatFragment.layoutManager.findFirstVisibleItemPosition();
            int firstVisableItem = roomChatFragment.layoutManager.findFirstCompletelyVisibleItemPosition();
            Log.d(RoomChatFragment.TAG, "第一个Item=" + firstChildItem+"第一个可见item="+firstVisableItem);
            Log.d(RoomChatFragment.TAG, "最后一个Item=" + lastVisibleItem + ",item总数=" + totalItemCount);
            // A last fully visible position of -1 (nothing fully visible) or totalItemCount - 1
            // (position 9 of 10 items) means the bottom is reached, so auto-scroll resumes and the
            // unread count and badge are cleared; any other resting position counts as a manual
            // scroll.
            if (lastVisibleItem == -1 || lastVisibleItem == (totalItemCount - 1)) {
                //此时为自动滚动
                roomChatFragment.autoScroll = true;
                roomChatFragment.newMessageCount = 0;
                roomChatFragment.newMsgCountView.setVisibility(View.GONE);
            } else {
                //此时为手动滚动
                roomChatFragment.autoScroll = false;
            }
        }

    }
}
