/*
 * Base screen for the person-detail tabs. It inflates a shared layout and wires its empty-state
 * views, a progress layout and a pull-to-refresh recycler list with pulling turned off. Subclasses
 * call super.initViews() first and then use the protected fields and the page size of 10. When the
 * fragment is shown again, a registered VisibilityListener gets the fragment class and whether its
 * list is scrolled to the top. notifyParentActivity asks a still-running PersonInfoActivity to
 * load missing data.
 */
package com.caltetia.yaya.module.my.fragment;
import app.image.RecyclerViewHelper;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.my.activity.PersonInfoActivity;

/**
 * 描述：个人信息详情基础界面
 */
public class BasePersonFragment extends BaseFragment {

    protected View noDataLayout;
    protected ImageView noDataIcon;
    protected TextView noDataText;
    protected ProgressLayout progressLayout;
    protected PullToRefreshRecyclerView refreshView;
    protected RecyclerView recyclerView;
    /**
     * Set to 10 in initViews. Subclasses send it as the page size and compare each page's result
     * count against it.
     */
    protected int pageSize;
    /**
     * Package-private and null until setVisibilityListener runs. While it is null, onHiddenChanged
     * reports nothing.
     */
    VisibilityListener visibilityListener;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_recyclerview);
    }

    @Override
    public void initViews() {
        pageSize = 10;
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
        noDataText = (TextView) findViewById(R.id.no_data_txt);

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        progressLayout.setProgressBarGravityTop(
                (int) getResources().getDimension(R.dimen.person_fragment_progress_v_space)
        );

        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Pulling starts disabled. Subclasses such as the comment list turn on pull-up once they
        // have items.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = refreshView.getRefreshableView();
        // The scroll listener is built with this fragment, so scroll events can reach it.
        recyclerView.addOnScrollListener(new FragmentVisibilityHelper(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The cast needs the icon's parent in the layout to be a LinearLayout. Changing the
        // layout's root type breaks this line with a ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noDataIcon.getLayoutParams();
        layoutParams.topMargin = context.getResources()
                .getDimensionPixelSize(R.dimen.person_no_data_fragment_space);
        noDataIcon.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {

    }

    /**
     * 通知所在的PersonInfoActivity（仍在运行时）
     */
    protected void notifyParentActivity() {
        Activity activity = getActivity();
        // The isFinishing check keeps the call off a closing activity. The instanceof check makes
        // this do nothing when another activity hosts the fragment.
        if (activity != null && !activity.isFinishing() && activity instanceof PersonInfoActivity) {
            ((PersonInfoActivity) activity).loadMissingData();
        }
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("class = %s, hidden = %b", getClass().getSimpleName(), hidden);
        // Reports only when the fragment becomes shown. refreshView is still null before initViews
        // runs, so early calls are skipped.
        if (!hidden && refreshView != null && visibilityListener != null) {
            visibilityListener.onVisibilityChanged(
                    getClass(), RecyclerViewHelper.isAtTop(refreshView.getRefreshableView())
            );
        }
    }

    public interface VisibilityListener {
        void onVisibilityChanged(Class fragmentClass, boolean visible);
    }
}
