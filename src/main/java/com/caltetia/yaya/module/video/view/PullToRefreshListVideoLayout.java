/*
 * Makes a ListVideoLayout pull-refreshable in the vertical direction by creating it as the
 * refreshable view and judging whether a pull can start from whether its RecyclerView can still
 * scroll.
 */
package com.caltetia.yaya.module.video.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.module.common.view.ListVideoLayout;

/**
 * Pull-to-refresh wrapper around a ListVideoLayout (a video list with its inline player); the
 * children given in the layout file go into the ListVideoLayout, the list first.
 */
public class PullToRefreshListVideoLayout extends PullToRefreshBase<ListVideoLayout> {

    public PullToRefreshListVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListVideoLayout createRefreshableView(Context context, AttributeSet attrs) {
        return new ListVideoLayout(context);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * 列表在顶部（或为空）时可以下拉
     */
    @Override
    protected boolean isReadyForPullStart() {
        RecyclerView list = getList();
        // canScrollVertically(-1) is false when the list cannot move further up, meaning it sits
        // at the top.
        return list == null || !list.canScrollVertically(-1);
    }

    /**
     * 列表在底部（或为空）时可以上拉
     */
    @Override
    protected boolean isReadyForPullEnd() {
        RecyclerView list = getList();
        return list == null || !list.canScrollVertically(1);
    }

    private RecyclerView getList() {
        // A layout with no children yet counts as having no list, so both pull directions are
        // allowed; getRecyclerView is only reached after children exist.
        if (refreshableView == null || refreshableView.getChildCount() == 0) {
            return null;
        }
        return refreshableView.getRecyclerView();
    }
}
