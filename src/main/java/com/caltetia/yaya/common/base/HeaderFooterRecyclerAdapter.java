/*
 * Base adapter that wraps itself in a HeaderFooterAdapter, built in the constructor, so header and
 * footer views can be added around the content rows. getAdapter hands out the wrapper, and the
 * notify helpers go through it.
 */
package com.caltetia.yaya.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class HeaderFooterRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    private HeaderFooterAdapter headerFooterAdapter;

    public HeaderFooterRecyclerAdapter(Context context) {
        super(context);
        this.headerFooterAdapter = new HeaderFooterAdapter(this);
    }

    public RecyclerView.Adapter getAdapter() {
        // headerFooterAdapter is only assigned in the constructor, so the wrapper is what is
        // returned.
        return headerFooterAdapter != null ? headerFooterAdapter : this;
    }

    public void addHeaderView(View view) {
        if (headerFooterAdapter != null) {
            headerFooterAdapter.addHeaderView(view);
        }
    }

    public void addFooterView(View view) {
        if (headerFooterAdapter != null) {
            headerFooterAdapter.addFooterView(view);
        }
    }

    public void notifyDataChanged() {
        if (headerFooterAdapter != null) {
            headerFooterAdapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public void refreshItem(int pos) {
        if (headerFooterAdapter != null) {
            // pos is passed unchanged to notifyContentItemChanged.
            headerFooterAdapter.notifyContentItemChanged(pos);
        } else {
            notifyItemChanged(pos);
        }
    }
}
