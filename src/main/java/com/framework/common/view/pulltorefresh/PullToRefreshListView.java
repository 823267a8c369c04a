/*
 * Plugs a plain ListView into the generic pull-to-refresh base as its scrolling child, built from
 * the same Context and XML attributes as the outer view.
 */
package com.framework.common.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The inner list gets the framework id android.R.id.list, so code that looks up that id
        // finds this list.
        listView.setId(android.R.id.list);
        return listView;
    }
}
