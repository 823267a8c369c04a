/*
 * Adds ListView edge checks to PullToRefreshBase, which calls them to decide whether a vertical
 * drag may pull the header or footer. It also forwards adapter and listener calls to the list.
 */
package com.framework.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 内容是 ListView（或其子类）的下拉刷新控件：判断列表是否到顶 / 到底，并转交常用的列表方法
 */
public abstract class PullToRefreshAdapterViewBase<T extends ListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * Sets the list's own scroll listener, replacing any listener set there before.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    /**
     * 列表回到顶部，delayMillis 毫秒后开始刷新
     */
    public void refreshFromTop(long delayMillis) {
        // Jumping to the first item before the delayed refresh means the header appears with the
        // list already at its top.
        getRefreshableView().setSelection(0);
        setRefreshingDelayed(delayMillis);
    }

    /**
     * 列表为空，或第一项完整显示在顶部
     */
    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        // An empty or not yet laid out list counts as being at both edges, so pulls work before
        // any data arrives.
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        if (listView.getFirstVisiblePosition() <= 0) {
            View first = listView.getChildAt(0);
            // The first child must not sit above the top padding. With padding 8, a top of 8 is
            // ready, while a top of 3 means the list is partly scrolled.
            return first != null && first.getTop() >= listView.getPaddingTop();
        }
        return false;
    }

    /**
     * 列表为空，或最后一项完整显示在底部
     */
    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        // getCount includes header and footer views, so the last visible row must be the final one
        // overall, and its bottom must clear the bottom padding.
        if (listView.getLastVisiblePosition() >= listView.getCount() - 1) {
            View last = listView.getChildAt(listView.getChildCount() - 1);
            return last != null && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
        }
        return false;
    }
}
