/*
 * Inflates adapter_live_list_item into a LiveRowHolder for every view type, and binds each
 * position's item to it as a Live.
 */
package com.caltetia.yaya.module.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Live;

/**
 * 直播列表的行：每行一个直播
 */
class LiveRowAdapter extends BaseRecyclerAdapter<BaseBean> {

    LiveRowAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row takes the parent's layout params without being added to
        // it; RecyclerView adds it later.
        return new LiveRowHolder(mInflater.inflate(R.layout.adapter_live_list_item, parent, false));
    }

    /**
     * Every item must be a Live; any other BaseBean makes the cast throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LiveRowHolder) holder).bind((Live) getItem(position));
    }
}
