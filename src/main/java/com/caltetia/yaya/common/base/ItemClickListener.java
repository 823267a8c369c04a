/*
 * Click listener made by BaseViewHolder.bindClickListener that forwards a click to the holder's
 * onItemClick with the data and position captured at bind time.
 */
package com.caltetia.yaya.common.base;

import android.view.View;

import com.framework.common.utils.UrlUtils;

class ItemClickListener implements View.OnClickListener {
    final BaseViewHolder owner;
    final Object tag;
    final int position;

    ItemClickListener(BaseViewHolder owner, Object tag, int position) {
        this.owner = owner;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The click is dropped when UrlUtils.isFastClickFor returns true for this view's id.
        if (!UrlUtils.isFastClickFor(v.getId())) {
            owner.onItemClick(this.tag, this.position);
        }
    }
}
