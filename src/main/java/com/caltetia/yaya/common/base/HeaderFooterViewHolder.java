/*
 * Plain view holder around the given view that also keeps the HeaderFooterAdapter it was created
 * with.
 */
package com.caltetia.yaya.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * viewholder
 */
class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
    final HeaderFooterAdapter adapter;

    HeaderFooterViewHolder(HeaderFooterAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
