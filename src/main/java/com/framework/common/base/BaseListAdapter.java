/*
 * List adapter base that keeps its rows in a mutable list and reports their count, items and
 * positional ids to the list view. Subclasses supply getView. Only clearItems notifies the view,
 * so after any other mutator the caller must call notifyDataSetChanged.
 */
package com.framework.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	public Context mContext;
	protected LayoutInflater mInflater;

	/**
	 * getItems returns this live list, and the mutators change it in place; they never reassign
	 * it.
	 */
	public List<T> items = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void showToastText(String text) {
		if (mContext != null) {
			if (mContext instanceof IBaseActivity) {
				((IBaseActivity) mContext).showToastText(text);
			} else if (mContext instanceof IBaseFragmentActivity) {
				((IBaseFragmentActivity) mContext).showToastText(text);
			}
		}
	}

	/**
	 * 新加数据存储
	 */
	public void replaceItems(List<T> items) {
		// The old rows are always dropped, even when the argument is null or empty, and the
		// adapter is not notified.
		this.items.clear();
		if (items != null && !items.isEmpty()) {
			this.items.addAll(items);
		}

	}

	/**
	 * 清除数据源适配器
	 */
	public void clearItems() {
		this.items.clear();
		notifyDataSetChanged();
	}

	public void appendItems(List<T> items) {
		if (items != null && !items.isEmpty()) {
			this.items.addAll(items);
		}
	}

	public void prependItems(List<T> items) {
		if (items != null && !items.isEmpty()) {
			// The new items go to the front in their given order; for example, prepending [x, y]
			// to [a] gives [x, y, a].
			this.items.addAll(0, items);
		}
	}

	public T getLast() {
		if (!items.isEmpty()) {
			// Returns null instead of throwing when the list is empty.
			return items.get(getCount() - 1);
		}
		return null;
	}

	public void addItem(T item) {
		this.items.add(item);
	}

	/**
	 * 增加第一个的内容
	 */
	public void addItemFirst(T item) {
		this.items.add(0, item);
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable across inserts or removals.
		return position;
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);
}
