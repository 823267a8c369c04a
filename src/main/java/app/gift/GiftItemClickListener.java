/*
 * Handles a click on one gift row. It stores the row's position as the adapter's selection and as
 * ChatManager's lastStarIndex, then redraws every row so only that row shows checked, and finally
 * passes the gift to the adapter's listener, if one is set.
 */
package app.gift;

import android.view.View;

import com.prinodor.chat.sdk.gift.protocol.QueryItemInfo;

import app.chat.ChatManager;

class GiftItemClickListener implements View.OnClickListener {
    final GiftListAdapter.GiftItemViewHolder holder;
    final int position;
    final QueryItemInfo info;

    GiftItemClickListener(GiftListAdapter.GiftItemViewHolder holder, int position, QueryItemInfo info) {
        this.holder = holder;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.selectedPosition = position;
        //设置最后一次的位置
        ChatManager.getInstance().lastStarIndex = holder.adapter.selectedPosition;
        holder.adapter.notifyDataSetChanged();
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onGiftSelected(position, info);
        }
    }
}
