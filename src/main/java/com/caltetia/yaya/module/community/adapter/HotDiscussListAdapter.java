/*
 * Adapter that shows one TitleHolder row per hot discuss, with the hot icon.
 */
package com.caltetia.yaya.module.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.HotDiscuss;

/**
 * 热门讨论列表：每行一个讨论，点开讨论详情
 */
public class HotDiscussListAdapter extends BaseRecyclerAdapter<HotDiscuss.HotDiscussInfo> {

    public HotDiscussListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleHolder(mInflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passing the discuss as click data makes the row clickable, and OpenItemListener then
        // opens that discuss's detail page.
        HotDiscuss.HotDiscussInfo discuss = getItem(position);
        ((TitleHolder) holder).bind(discuss.hotName, R.drawable.icon_community_hot, discuss);
    }
}
