/*
 * Pull-to-refresh wrapper whose inner scrolling view is a SwipeMenuListView, so rows can slide out
 * menus while the list still supports pull-down refresh and pull-up loading.
 */
package com.framework.common.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

import com.framework.common.view.pulltorefresh.PullToRefreshAdapterViewBase;

/**
 * 可下拉刷新、上拉加载的 SwipeMenuListView
 */
public class PullToRefreshSwipeMenuListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView listView = new SwipeMenuListView(context, attrs);
        // The same android.R.id.list id as the plain list variant, so id lookups behave the same
        // for both.
        listView.setId(android.R.id.list);
        return listView;
    }
}
