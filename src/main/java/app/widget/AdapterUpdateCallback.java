/*
 * A SortedList callback that passes each insert, removal, move and change on to the matching
 * notify call of a RecyclerView adapter, so the list redraws only the items that changed.
 * Subclasses still supply compare, areItemsTheSame and areContentsTheSame. The adapter is set once
 * and cannot be changed.
 */
package app.widget;

import android.support.v7.widget.RecyclerView;

import android.support.v7.util.SortedList;

/**
 * 将列表变化转发给适配器
 */
public abstract class AdapterUpdateCallback<T2> extends SortedList.Callback<T2> {

    final RecyclerView.Adapter mAdapter;

    public AdapterUpdateCallback(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        mAdapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        mAdapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count) {
        mAdapter.notifyItemRangeChanged(position, count);
    }
}
