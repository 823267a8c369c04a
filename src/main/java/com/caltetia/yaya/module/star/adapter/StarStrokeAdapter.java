/*
 * Binds Dynamic items to rows of the holder type app.star.adapter.StarStrokeAdapter, which is
 * created in onCreateViewHolder and cast back in onBindViewHolder. It also exposes a fixed page
 * size and the last row's startIndex for loading further pages.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.Dynamic;

/**
 * 明星行程列表适配器: one schedule row (app.star.adapter.StarStrokeAdapter) per item, paged by the
 * last item's startIndex.
 */
public class StarStrokeAdapter extends BaseRecyclerAdapter<Dynamic> {

    /**
     * Ten items per page, read only through getPageSize.
     */
    private static final int PAGE_SIZE = 10;

    public StarStrokeAdapter(Context context) {
        super(context);
    }

    /**
     * Cursor for the next page: the startIndex of the last row, or 0 for an empty list.
     */
    public long getLastIndex() {
        Dynamic last = getLastItem();
        return last == null ? 0L : last.startIndex;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type whatever viewType is, and the cast in
        // onBindViewHolder relies on that.
        return new app.star.adapter.StarStrokeAdapter(mContext, mInflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((app.star.adapter.StarStrokeAdapter) holder).updateItemViews(getItem(position), position);
    }
}
