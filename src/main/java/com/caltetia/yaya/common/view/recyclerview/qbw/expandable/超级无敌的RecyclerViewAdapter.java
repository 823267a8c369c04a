/*
 * Abstract RecyclerView adapter that owns an ordered item list and sends the matching notify call
 * to RecyclerView after every change. Holder creation and binding are final here and pass straight
 * to onCreateItemViewHolder and onBindItemViewHolder, so subclasses override those two instead.
 * The position tests, the sticky holder methods and getItemRange are left for subclasses to
 * answer.
 */
package com.caltetia.yaya.common.view.recyclerview.qbw.expandable;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据列表的 RecyclerView 适配器：子类建立和绑定各行，并说明哪些行是头、尾、分组、子项或吸顶行。
 */
public abstract class 超级无敌的RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * Row positions map one-to-one onto this list, and the adapter shows exactly its size.
     */
    private final List<T> dataList = new ArrayList<T>();

    public 超级无敌的RecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public abstract boolean isHeaderPosition(int position);

    public abstract boolean isFooterPosition(int position);

    public abstract boolean isGroupPosition(int position);

    public abstract boolean isChildPosition(int position);

    public abstract boolean isStickyPosition(int position);

    public abstract RecyclerView.ViewHolder createStickyHolder(int position);

    public abstract void bindStickyHolder(int position, RecyclerView.ViewHolder holder);

    /**
     * 所在分组的起止位置（x 起，y 止）
     */
    public abstract Point getItemRange(int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public T getItem(int position) {
        // This is the same lookup as getData. An index outside the list throws
        // IndexOutOfBoundsException.
        return dataList.get(position);
    }

    public int getDataCount() {
        return dataList.size();
    }

    public T getData(int index) {
        return dataList.get(index);
    }

    public void addData(T data) {
        dataList.add(data);
        // The new item is last, so its position is the size after adding minus one.
        notifyItemInserted(dataList.size() - 1);
    }

    public void addData(int index, T data) {
        // Later items shift down by one. index may equal the current size, which appends the item.
        dataList.add(index, data);
        notifyItemInserted(index);
    }

    public void setData(int index, T data) {
        // Replaces the item in place, so only that one row needs rebinding.
        dataList.set(index, data);
        notifyItemChanged(index);
    }

    public void removeData(int index) {
        dataList.remove(index);
        // Later items shift up by one, and notifyItemRemoved tells RecyclerView so.
        notifyItemRemoved(index);
    }
}
