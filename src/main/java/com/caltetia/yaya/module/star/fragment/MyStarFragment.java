/*
 * Shows the stars the logged-in user follows in a two-column grid with pull-to-refresh and an
 * in-list empty view. loadStars first checks the login state. When logged in, it asks the star
 * home service, with this fragment as ServiceListener, and the result returns through
 * onActionResult or onActionError. When logged out, it ends the refresh itself and shows a login
 * prompt through updateEmptyView(-9999). From setContentView until onDestroy the fragment listens
 * for login and session events, and it reloads after a login and after a star's follow state
 * changes.
 */
package com.caltetia.yaya.module.star.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.AppManager;
import app.image.ImageDisplay;
import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.holder.NoDataHolder;
import com.caltetia.yaya.module.star.adapter.StarRankAdapter;

import java.util.List;

public class MyStarFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener<RecyclerView>,ServiceListener, ChangeActions, LoginUserListener {
    /**
     * Read from the "initData" argument; when true, initData loads at once instead of waiting for
     * onLazyLoad.
     */
    private boolean loadOnStart = false;
    private NoDataHolder emptyHolder;
    PullToRefreshRecyclerView refreshView;
    HeaderFooterAdapter<Star> adapter;
    private View progressLayout;

    public static MyStarFragment newInstance(boolean loadOnStart) {
        MyStarFragment frg = new MyStarFragment();
        Bundle bundle = new Bundle();
        // This key must match the one setContentView reads back.
        bundle.putBoolean("initData", loadOnStart);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_star_list_layout);

        // Both registrations are paired with removals in onDestroy.
        AppManager.getInstance().getSessionManager().addLoginListener(this);
        AppManager.getInstance().getSessionManager().addEventListener(this);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("initData")) {
            loadOnStart = bundle.getBoolean("initData");
        }
    }

    @Override
    public void onDestroy() {
        AppManager.getInstance().getSessionManager().removeLoginListener(this);
        AppManager.getInstance().getSessionManager().removeEventListener(this);
        super.onDestroy();
    }

    @Override
    public void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);
        progressLayout = findViewById(R.id.progress_layout);

        RecyclerView rv = refreshView.getRefreshableView();
        GridLayoutManager gm = new GridLayoutManager(context, 2);
        // Two spans per row; the lookup decides for each position how many spans its item takes.
        gm.setSpanSizeLookup(new MyStarSpanSizeLookup(this, rv));
        rv.setLayoutManager(gm);
        adapter = new HeaderFooterAdapter<Star>(new StarRankAdapter(context));
        rv.setAdapter(adapter);
        rv.addOnScrollListener(ImageDisplay.getScrollListener());
        rv.addItemDecoration(new MyStarItemDecoration(MyStarFragment.this));

        emptyHolder = new NoDataHolder(context, mInflater, rv);
        emptyHolder.setHeight(DisplayUtils.getScreenHeight(context) - DisplayUtils.dip2px(context, 190));
        emptyHolder.setOnClickListener(this);
        emptyHolder.setVisibility(View.GONE);
        // The empty view is a grid header, so it lives inside the list and its taps reach onClick.
        adapter.addHeaderView(emptyHolder.itemView);
    }

    @Override
    public void initData() {
        if (loadOnStart) {
            showProgress();
            onPullDownToRefresh(refreshView);
        }
    }

    @Override
    public void onLazyLoad() {
        // Skips when detached, while requesting is set, or before initViews; otherwise the refresh
        // task is posted on the main handler after 100 ms.
        if (getActivity() != null && !requesting && refreshView != null) {
            AppManager.mainHandler.postDelayed(new MyStarRefreshTask(this), 100);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.no_data_layout:
                // Without a network only a toast appears; otherwise the refresh starts and the
                // empty view is hidden.
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }

                refreshView.setRefreshing();
                emptyHolder.setVisibility(View.GONE);
                break;
        }
    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void updateEmptyView(int errorType) {
        // Hidden first, so only the -9999 branch below ends with the login button showing.
        emptyHolder.setLoginButtonVisibility(View.GONE);
        if (adapter != null && adapter.getCount() > 0) {
            emptyHolder.setVisibility(View.GONE);

            if (errorType == 9000) {
                showToastRes(R.string.no_network_to_remind);
            }
        } else {
            // Made clickable again on every call so a tap can retry; the -9999 branch turns this
            // off and leaves the login button as the action.
            emptyHolder.setClickable(true);
            emptyHolder.setVisibility(View.VISIBLE);

            // The icon depends on errorType: 9000 gives the no-network icon, 0 (a load with no
            // rows) the no-followed-star icon, -9999 (the value loadStars passes when logged out)
            // the login icon, and any other value the error icon.
            if (errorType == 9000) {
                emptyHolder.setImageResource(R.drawable.icon_no_net);
            } else if (errorType == 0){
                emptyHolder.setImageResource(R.drawable.icon_no_attention_star);
            } else if (errorType == -9999){
                emptyHolder.setClickable(false);
                emptyHolder.setLoginButtonVisibility(View.VISIBLE);
                emptyHolder.setImageResource(R.drawable.icon_no_login);
            } else {
                emptyHolder.setImageResource(R.drawable.icon_error);
            }
        }
    }

    private void loadStars(boolean isReplace, int isFocus, long starIndex, long fanIndex) {
        // When logged out, no request is made: the refresh indicator and progress view are closed
        // here and the empty view switches to the login prompt.
        if(getLoginUser().isLogin) {
            requesting = true;
            this.isRefresh = isReplace;
            AppManager.getInstance().getConfigManager().getStarHomeService().loadMyStarList(this);
        } else {
            requesting = true;
            refreshView.onRefreshComplete();
            hideProgress();
            updateEmptyView(-9999);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadStars(true, 1,  0, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The guard keeps an empty list from reaching list.get(-1); paging reads its values from
        // the last loaded star.
        if (adapter != null && adapter.getCount() > 0) {
            List<Star> list = adapter.getItems();
            Star star = list.get(list.size() - 1);
            loadStars(false, star.isFocus, star.startIndex, star.iorder);
        }
    }

    @Override
    public void onAction(ActionTypes type, Object data) {
    }

    @Override
    public void onActionResult(ActionTypes type, Object data, Object result) {
        if (getActivity() != null) {
            // 更新列表内容
            refreshView.onRefreshComplete();
            hideProgress();

            // A null result leaves the rows unchanged, yet updateEmptyView(0) still runs and shows
            // the no-followed-star icon when the grid is empty.
            List<Star> list = result == null ? null : (List<Star>) result;
            if (list != null) {
                int count = list.size();
                if (isRefresh) {
                    adapter.replaceItems(list);
                    refreshView.setNoMoreData(false);
                } else {
                    adapter.appendItems(list);
                    // A short appended page ends paging: 7 new items sets no-more-data, while 10
                    // leaves it open. A replace always reopens it.
                    refreshView.setNoMoreData(count < 10);
                }
                adapter.notifyDataSetChanged();
            }
            updateEmptyView(0);
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errorType, String error, Object data) {
        if (getActivity() != null) {
            refreshView.onRefreshComplete();
            hideProgress();
            updateEmptyView(errorType);
        }
    }

    @Override
    public void onLogin(LoginUser loginUser) {
        // Reacts only to an actual login and only after initViews has built the list;
        // setRefreshing starts the load and the login prompt is hidden.
        if (loginUser != null && loginUser.isLogin && refreshView != null) {
            refreshView.setRefreshing();
            emptyHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLogout(LoginUser loginUser) {
    }

    @Override
    public void onActionChanged(String action, Object data, Object data2) {
        if (getActivity() != null && adapter != null) {
            if ("ACTION_STAR_FOCUS_CHANGED".equals(action)) {
                if (data != null && data instanceof Star) {
                    Star star = (Star) data;
                    // The returned count is used as a content position; only a value of zero or
                    // more triggers a single-row refresh.
                    int count = ((StarRankAdapter)adapter.getWrappedAdapter()).updateStarFocus(star);
                    if (count >= 0) {
                        adapter.notifyContentItemChanged(count);
                    }
                    // After the row update, the whole list is reloaded from the service, whether
                    // or not a row matched.
                    onPullDownToRefresh(refreshView);
                }
            }

        }
    }
}
