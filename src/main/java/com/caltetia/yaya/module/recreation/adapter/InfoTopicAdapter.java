/*
 * Lets a RecyclerView that has headers and footers show ContentBean rows by handing each row to an
 * InfoAdapter. The InfoAdapter gets this adapter's own items list, so whatever is added here is
 * what it draws. Each recycler row is a bare FrameLayout, and the InfoAdapter's view is placed
 * inside it. The cursor getters read the startIndex of the first or last item, and onInfoChanged
 * uses the InfoAdapter's clickedPosition to pick the row to update.
 */
package com.caltetia.yaya.module.recreation.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.caltetia.yaya.common.base.HeaderFooterRecyclerAdapter;
import com.caltetia.yaya.common.bean.ContentBean;

import java.util.List;

/**
 * Article list of a topic or media page, with header and footer views. The rows are the same as
 * in the channel lists: each one is drawn, and handles its clicks, through an InfoAdapter that
 * shares this adapter's items.
 */
public class InfoTopicAdapter extends HeaderFooterRecyclerAdapter<ContentBean> {

    /**
     * rows.items is set to this adapter's items reference in the constructor, never to a copy, so
     * both adapters always see the same rows.
     */
    private final InfoAdapter rows;

    public InfoTopicAdapter(Context context, boolean clickEnabled) {
        super(context);
        rows = new InfoAdapter((Activity) context, clickEnabled);
        rows.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // View types come from the InfoAdapter, so a recycled frame only gets a row of the kind it
        // held before, and the InfoAdapter can reuse the child view it finds there.
        return rows.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(mContext);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(frame);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        // The frame's current child is passed back as the convert view; the frame's content is
        // swapped only when the InfoAdapter returns a different view.
        View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
        View row = rows.getView(position, old, frame);
        if (row != old) {
            frame.removeAllViews();
            frame.addView(row);
        }
    }

    public void setData(List<ContentBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataChanged();
    }

    public void addDataToTop(List<ContentBean> list) {
        if (list != null) {
            items.addAll(0, list);
        }
    }

    public void addData(List<ContentBean> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * 下拉刷新时请求比第一条更新的内容
     */
    public long getRefreshCursor() {
        // An empty list gives 0.
        return items.isEmpty() ? 0 : items.get(0).startIndex;
    }

    /**
     * 加载更多时从最后一条开始
     */
    public long getLoadMoreCursor() {
        return items.isEmpty() ? 0 : items.get(items.size() - 1).startIndex;
    }

    /**
     * 文章页返回后，更新最后打开的那一条的点赞数
     */
    public void onInfoChanged(boolean praiseChanged, boolean collectChanged) {
        // The bounds check skips the update when clickedPosition is negative or past the end, for
        // example after the list has been replaced by a shorter one.
        int position = rows.clickedPosition;
        if (position >= 0 && position < items.size()) {
            if (praiseChanged) {
                items.get(position).praiseCount++;
            }
            if (praiseChanged || collectChanged) {
                refreshItem(position);
            }
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
