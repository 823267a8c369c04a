/*
 * Base RecyclerView adapter that keeps its rows in an ArrayList and leaves view creation and
 * binding to subclasses. The editing methods notify in different ways. appendItems reports only
 * the inserted range, while replaceItems, clearItems, truncateItems and prependItems refresh
 * everything. removeItem and addFirstItem send no notification. updateDynamicCounts changes a
 * matching Dynamic row in place and refreshes only that row.
 */
package com.caltetia.yaya.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.framework.common.base.IBaseActivity;
import com.framework.common.base.IBaseFragmentActivity;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.Dynamic;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: RecyclerView基类
 * @Description: RecyclerView基类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> items = new ArrayList<T>();

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    public T getItem(int position) {
        // Positions at or past the end give null instead of throwing: with 3 items, getItem(3)
        // returns null.
        return position < items.size() ? items.get(position) : null;
    }

    public T getLastItem() {
        return (items == null || getItemCount() == 0) ? null : items.get(getItemCount() - 1);
    }

    public T getFirstItem() {
        return (items == null || getItemCount() == 0) ? null : items.get(0);
    }

    public void removeItem(int position) {
        // Sends no notification, so the caller must notify the adapter afterwards to keep the view
        // in step with the list.
        items.remove(position);
    }

    public void showToast(String msg) {
        if (mContext != null) {
            if (mContext instanceof IBaseActivity) {
                ((IBaseActivity) mContext).showToastText(msg);
            } else if (mContext instanceof IBaseFragmentActivity) {
                ((IBaseFragmentActivity) mContext).showToastText(msg);
            }
        }
    }

    public void replaceItems(List<T> list) {
        // Cleared before the null check, so a null list empties the items.
        items.clear();

        if (null == list) {
            notifyDataSetChanged();
            return;
        }

        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void truncateItems(int size) {
        if (items == null || items.size() <= size) {
            return;
        }

        // Clears from index size to the end in one step: with 10 items, truncateItems(4) removes
        // indices 4 to 9. A list already at or below size is left as is, with no refresh.
        items.subList(size, items.size()).clear();

        notifyDataSetChanged();
    }

    public void appendItems(List<T> list) {
        // Captured before the add so the range starts at the old end: 5 items plus 3 new gives
        // notifyItemRangeInserted(5, 3).
        int sizeBefore = getItemCount();
        if (null == list || list.isEmpty()) {
            return;
        }

        items.addAll(list);
        int sizeAfter = items.size();
        notifyItemRangeInserted(sizeBefore, sizeAfter - sizeBefore);
    }

    public void prependItems(List<T> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        items.addAll(0, list);
        notifyDataSetChanged();
    }

    /**
     * 在适配器的第一项增加项目
     */
    public void addFirstItem(T item) {
        if (null == item) {
            return;
        }
        // No notification is sent; the caller must notify after adding.
        items.add(0, item);
    }

    public List<T> getItems() {
        // This is the live list, so edits made through it reach the adapter without any
        // notification.
        return items;
    }

    public void updateDynamicCounts(int moduleId, long id, int praiseAdd, int commentNum2Add) {
        int count = getItemCount();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // Rows that are not Dynamic, or that have another moudleId, are skipped. Only the
            // first row with a matching id changes, and then the loop stops. For example,
            // praiseNum 10 with praiseAdd -1 becomes 9.
            if (getItem(i) instanceof Dynamic) {
                Dynamic item = (Dynamic) getItem(i);
                if (moduleId != item.moudleId) {
                    continue;
                }

                if (item.id == id) {
                    Logger.i("BaseRecyclerViewAdapter", String.format("match dynamic id=%d, praise addNum=%d", id, praiseAdd));
                    item.praiseNum += praiseAdd;
                    item.commentNum += commentNum2Add;
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
