/*
 * Starts a praise through InfoAdapter.praiseItem when the praise layout is tapped. Items already
 * praised are ignored, so a tap never removes a praise.
 */
package com.caltetia.yaya.module.recreation.adapter;

import android.view.View;

import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.module.common.InteractionCache;

class PraiseClickListener implements View.OnClickListener {
    final InfoAdapter adapter;
    final ContentBean bean;
    final InfoAdapter.PraiseViewHolder holder;

    PraiseClickListener(InfoAdapter adapter, ContentBean bean, final InfoAdapter.PraiseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The adapter's isRequesting flag also drops taps while it is set.
        if (!InteractionCache.isPraised(bean.id)) { //没有赞
            adapter.praiseItem(bean,holder.zanAnimView,holder.praiseCountView,holder.praiseImage);
        }
    }
}
