/*
 * RecyclerView adapter that reuses InteractAdapter's list rows. The constructor points the
 * InteractAdapter at this adapter's own items, and each bind asks it for a view, which is placed
 * in a bare FrameLayout. getCurrentIndex reads the InteractAdapter's last tapped row.
 */
package com.caltetia.yaya.module.recreation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.caltetia.yaya.common.base.BaseRecyclerAdapter;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Interact;

import app.discover.InteractAdapter;

import java.util.List;

/**
 * Welfare benefit list. The rows are the interaction cards of the interaction list: each one is
 * drawn, and opens its page when tapped, through an InteractAdapter that shares this adapter's
 * items; the row tapped last is the current index.
 */
public class WelfareAdapter extends BaseRecyclerAdapter<BaseBean> {

    private final InteractAdapter rows;

    @SuppressWarnings("unchecked")
    public WelfareAdapter(Context context) {
        super(context);
        rows = new InteractAdapter(context);
        // The unchecked cast through List<?> shares the list itself, without copying it, so every
        // item added here must be an Interact when the rows read it.
        rows.items = (List<Interact>) (List<?>) items;
    }

    /**
     * 最后点击的条目位置
     */
    public int getCurrentIndex() {
        return rows.getCurrentIndex();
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
        // The frame's current child is offered for reuse; it is replaced only when InteractAdapter
        // returns a different view.
        View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
        View row = rows.getView(position, old, frame);
        if (row != old) {
            frame.removeAllViews();
            frame.addView(row);
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
