package com.caltetia.yaya.module.star.adapter;

import android.view.View;

import com.caltetia.yaya.common.bean.Star;

/**
 * Passes the attention click to the adapter's current listener.
 */
class AttentionClickListener implements View.OnClickListener {
    final HotStarAdapter adapter;
    final int position;
    final Star star;

    AttentionClickListener(HotStarAdapter adapter, int position, Star star) {
        this.adapter = adapter;
        this.position = position;
        this.star = star;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so a listener set after binding still gets the
        // click.
        if (adapter.listener != null) {
            adapter.listener.onAttentionClick(position, star);
        }
    }
}
