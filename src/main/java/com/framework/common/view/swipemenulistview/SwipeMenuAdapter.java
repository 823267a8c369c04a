/*
 * Sits between SwipeMenuListView and the caller's adapter. Every row view it returns is a
 * SwipeMenuLayout holding the caller's row as content, plus a menu filled by the list's
 * menuCreator. All data and observer calls go straight to the wrapped adapter, so counts, ids,
 * view types and change notifications stay those of the original.
 */
package com.framework.common.view.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 把列表的每一行包成 SwipeMenuLayout（内容 + 菜单），其余都交给原来的 adapter
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    private final ListAdapter adapter;
    private final SwipeMenuListView listView;

    SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // A recycled SwipeMenuLayout keeps its existing menu buttons. Only its content is rebound,
        // with the old content passed to the wrapped adapter as its convertView.
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            // 换成别的行时收起菜单；同一行重新绑定（列表重新布局）时保持原样
            if (layout.position != position) {
                layout.closeNow();
            }
            layout.setContentView(adapter.getView(position, layout.getContentView(), parent));
        } else {
            View content = adapter.getView(position, null, parent);
            SwipeMenu menu = new SwipeMenu();
            // Without a creator the menu is empty, and SwipeMenuListView then never starts a swipe
            // on this row.
            if (listView.menuCreator != null) {
                // create receives no row position, and recycled layouts keep their first menu, so
                // menus are built once per layout, not per row.
                listView.menuCreator.create(menu);
            }
            layout = new SwipeMenuLayout(parent.getContext(), content, menu, listView.menuItemListener);
        }
        // Read by the list's menu click callback, which reports this position to its listener.
        layout.position = position;
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
