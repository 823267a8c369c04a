package com.caltetia.yaya.module.star.adapter;

import android.view.View;

import com.caltetia.yaya.common.bean.Star;

/**
 * Forwards follow-button taps to the adapter's listener, which is read at click time, so setting
 * it after binding still takes effect. Built by StarListAdapter (through its view holder) and by
 * HotStarAdapter; each tap goes to the listener of the adapter that built it.
 */
class AttentionClickListener implements View.OnClickListener {

    private final StarListAdapter.StarListViewHolder holder;
    private final HotStarAdapter adapter;
    private final Star star;
    private final int position;

    AttentionClickListener(StarListAdapter.StarListViewHolder holder, Star star, int position){
        this.holder = holder;
        this.adapter = null;
        this.star = star;
        this.position = position;
    }

    /**
     * Passes the attention click to the hot-star adapter's current listener.
     */
    AttentionClickListener(HotStarAdapter adapter, int position, Star star) {
        this.holder = null;
        this.adapter = adapter;
        this.position = position;
        this.star = star;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (adapter != null) {
            if (adapter.listener != null) {
                adapter.listener.onAttentionClick(position, star);
            }
        } else if(holder.getAdapter().listener != null){
           holder.getAdapter().listener.onStarClick(star, position);
        }
    }


}
