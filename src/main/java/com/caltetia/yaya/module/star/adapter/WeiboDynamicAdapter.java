/*
 * Shows weibo dynamics as rows, each one a DynamicHeader whose root view is the row. Binding flags
 * the item with the adapter's praise-list mode and opens the detail page on a tap. updateCount
 * adds praise and comment changes into the matching row without reloading the list.
 */
package com.caltetia.yaya.module.star.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.WeiboDynamic;
import com.caltetia.yaya.module.star.activity.WeiboDynamicDetailActivity;
import com.caltetia.yaya.module.star.view.DynamicHeader;

/**
 * 微动态列表：每行一条微动态，点击打开详情
 */
public class WeiboDynamicAdapter extends BaseRecyclerAdapter<WeiboDynamic> {

    // 是不是赞过的微动态列表
    private final boolean isPraiseWeibo;

    public WeiboDynamicAdapter(Context context, boolean isPraiseWeibo) {
        super(context);
        this.isPraiseWeibo = isPraiseWeibo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // List rows hide the share and more buttons.
        return new WeiboHolder(new DynamicHeader(mContext, mInflater, parent, false, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WeiboDynamic dynamic = getItem(position);
        // The flag is written onto the item itself on every bind, so the bean carries it into the
        // header and into the detail page it is passed to.
        dynamic.isPraiseWeibo = isPraiseWeibo;
        ((WeiboHolder) holder).header.bindData(dynamic, position);
        // A new listener is set on each bind, so a recycled row opens its current item and not the
        // one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeiboDynamicDetailActivity.start(mContext, dynamic);
            }
        });
    }

    /**
     * 给模块和id都相同的第一条微动态加上赞数、评论数，只刷新这一行
     */
    public void updateCount(int moudleId, long dynamicId, int praiseAdd, int commentAdd) {
        // This is a linear scan. For example, praiseAdd 1 and commentAdd 0 raise the matching
        // row's praise count by one, and an id not in the list changes nothing.
        for (int i = 0; i < getItemCount(); i++) {
            WeiboDynamic dynamic = getItem(i);
            if (dynamic.moudleId == moudleId && dynamic.id == dynamicId) {
                dynamic.praiseNum += praiseAdd;
                dynamic.commentNum += commentAdd;
                notifyItemChanged(i);
                return;
            }
        }
    }

    static class WeiboHolder extends RecyclerView.ViewHolder {
        final DynamicHeader header;

        WeiboHolder(DynamicHeader header) {
            super(header.rootView);
            this.header = header;
        }
    }
}
