package com.caltetia.yaya.module.star.adapter;

import android.view.View;

import com.caltetia.yaya.common.bean.Star;

/**
 * Forwards follow-button taps to the adapter's listener, which is read at click time, so setting
 * it after binding still takes effect.
 */
class AttentionClickListener implements View.OnClickListener {

    private final StarListAdapter.StarListViewHolder holder;
    private final Star star;
    private final int position;

    AttentionClickListener(StarListAdapter.StarListViewHolder holder, Star star, int position){
        this.holder = holder;
        this.star = star;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if(holder.getAdapter().listener != null){
           holder.getAdapter().listener.onStarClick(star, position);
        }
    }


}
