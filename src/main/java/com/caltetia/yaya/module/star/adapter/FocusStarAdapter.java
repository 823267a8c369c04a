/*
 * Recycler adapter that shows a list of Star items, each bound into a StarHallAdapter holder.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.star.adapter.StarHallAdapter;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.Star;

import java.util.List;

/**
 * 关注明星列表适配器: one star hall row per followed star; a tap on the row opens that star.
 */
public class FocusStarAdapter extends BaseRecyclerAdapter<Star> {

    /**
     * @param type list kind given by the caller (2 for a user's followed stars); every kind shows
     *             the same rows
     */
    public FocusStarAdapter(Context context, int type) {
        super(context);
    }

    /**
     * Replaces the rows without notifying; the caller calls notifyDataSetChanged.
     */
    public void setList(List<Star> list) {
        // A null list leaves the adapter empty rather than failing; the given list's elements are
        // copied into items, so later adds to or removals from that list do not show.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder type, so viewType is never consulted.
        return new StarHallAdapter(mContext, mInflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StarHallAdapter) holder).bindStar(items.get(position), position);
    }
}
