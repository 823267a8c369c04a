/*
 * Pager adapter base whose pages are the items of a mutable list. Each page object is a View that
 * subclasses create in instantiateItem, and destroyItem removes it from the container. None of the
 * mutators notify the pager, so callers must call notifyDataSetChanged.
 */
package com.framework.common.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IBasePagerAdapter<T> extends PagerAdapter {

	public Context mContext;
	protected LayoutInflater mInflater;

	protected List<T> items = new ArrayList<T>();

	public IBasePagerAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void replaceItems(List<T> items) {
		this.items.clear();
		// Unlike BaseListAdapter, an empty list is copied as well, and null only clears the list.
		if (items != null) {
			this.items.addAll(items);
		}

	}

	public void appendItems(List<T> items) {
		if (items != null) {
			this.items.addAll(items);
		}
	}

	public void prependItems(List<T> items) {
		if (items != null) {
			this.items.addAll(0, items);
		}
	}

	public void addItem(T item) {
		this.items.add(item);
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page object must be the View itself, so instantiateItem has to add its View to the
		// container and return that same View.
		return arg0.equals(arg1);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast assumes instantiateItem returned a View.
		container.removeView((View) object);
	}

	@Override
	public abstract Object instantiateItem(ViewGroup container, int position);
}
