/*
 * Extends HeaderFooterRecyclerAdapter without any row content, so every visible view comes from
 * the headers and footers kept by the base class.
 */
package com.caltetia.yaya.module.recreation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.caltetia.yaya.common.base.HeaderFooterRecyclerAdapter;

/**
 * A list made only of header (and footer) views: a long page, such as a support project's detail,
 * put into a RecyclerView so that it can be pulled to refresh. It holds no rows of its own.
 */
public class RecyclerHeaderAdapter extends HeaderFooterRecyclerAdapter<Object> {

    public RecyclerHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If a row is ever created, it is a blank View, and binding leaves it untouched.
        return new EmptyHolder(new View(mContext));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {
        EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
