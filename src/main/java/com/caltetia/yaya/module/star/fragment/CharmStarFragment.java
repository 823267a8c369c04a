/*
 * Shows a monthly charm ranking of stars in a pull-to-refresh list, with a title header and an
 * in-list empty view. A pull-down, a tap on the empty view, initData or a delayed refresh task all
 * lead to loadStars, which asks the star home service for data and passes this fragment as the
 * ServiceListener. The answer comes back through onActionResult or onActionError, which end the
 * refresh, hide the progress view and update the empty view. The inherited requesting and
 * isRefresh flags carry state from loadStars to those callbacks. Session events, registered in
 * setContentView and removed in onDestroy, patch single rows through onActionChanged.
 */
package com.caltetia.yaya.module.star.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.TitledItem;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.holder.NoDataHolder;
import com.caltetia.yaya.module.common.holder.TitleNavHolder;
import com.caltetia.yaya.module.star.adapter.StarCharmAdapter;

import java.util.List;

/**
 * 魅力榜
 *
 */
public class CharmStarFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>,ServiceListener, ChangeActions {

    /**
     * Read from the "initData" argument; when true, initData shows progress and loads at once
     * instead of waiting for onLazyLoad.
     */
    private boolean loadOnStart = false;
    /**
     * Title row that stays hidden while the list is empty and is shown once items exist; see
     * updateEmptyView.
     */
    private TitleNavHolder headerHolder;
    /**
     * Empty view added as a list header, so it scrolls inside the list and its taps arrive in
     * onClick.
     */
    private NoDataHolder emptyHolder;

    PullToRefreshRecyclerView refreshView;
    HeaderFooterAdapter<Star> adapter;
    private View progressLayout;

    public static CharmStarFragment newInstance(boolean loadOnStart) {
        CharmStarFragment frg = new CharmStarFragment();
        Bundle bundle = new Bundle();
        // This key must match the one setContentView reads back.
        bundle.putBoolean("initData", loadOnStart);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_star_list_layout);

        // Paired with the removal in onDestroy; while registered, onActionChanged receives the
        // star focus and gift events.
        AppManager.getInstance().getSessionManager().addEventListener(this);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("initData")) {
            loadOnStart = bundle.getBoolean("initData");
        }
    }

    @Override
    public void onDestroy() {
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
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HeaderFooterAdapter<Star>(new StarCharmAdapter(context));
        rv.setAdapter(adapter);
        rv.addOnScrollListener(ImageDisplay.getScrollListener());
        rv.addItemDecoration(new CharmStarItemDecoration(CharmStarFragment.this));

        headerHolder = new TitleNavHolder(context, mInflater, rv);
        headerHolder.bindItem(new TitledItem("本月魅力明星榜"));
        headerHolder.setTopSpaceVisibility(View.GONE);
        headerHolder.styleTitleIcon();
        headerHolder.setVisibility(false);
        adapter.addHeaderView(headerHolder.itemView);

        emptyHolder = new NoDataHolder(context, mInflater, rv);
        // The height is the screen height minus dip2px of 190.
        emptyHolder.setHeight(DisplayUtils.getScreenHeight(context) - DisplayUtils.dip2px(context, 190));
        emptyHolder.setOnClickListener(this);
        emptyHolder.setVisibility(View.GONE);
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
        // Skips when the fragment is detached, while a request is still in flight, or before
        // initViews has run; otherwise the refresh task is posted on the main handler after 100
        // ms.
        if (getActivity() != null && !requesting && refreshView != null) {
            AppManager.mainHandler.postDelayed(new CharmStarRefreshTask(this), 100);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.no_data_layout:
                // Without a network the empty view stays and only a toast appears; otherwise
                // setRefreshing starts the refresh and the empty view is hidden.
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
        // With an empty list, the empty view replaces the title and its icon depends on errorType:
        // 9000 gives the no-network icon, 0 (a load with no rows) the no-content icon, and any
        // other value the error icon. With items present, the empty view hides and the title
        // shows, and 9000 only raises a toast so the loaded rows stay visible.
        if (adapter == null || adapter.getCount() <= 0) {
            emptyHolder.setVisibility(View.VISIBLE);
            headerHolder.setVisibility(false);
            if (errorType == 9000) {
                emptyHolder.setImageResource(R.drawable.icon_no_net);
            } else if (errorType == 0){
                emptyHolder.setImageResource(R.drawable.icon_no_content);
            } else {
                emptyHolder.setImageResource(R.drawable.icon_error);
            }
        } else {
            emptyHolder.setVisibility(View.GONE);
            headerHolder.setVisibility(true);
            if (errorType == 9000) {
                showToastRes(R.string.no_network_to_remind);
            }
        }
    }

    private void loadStars(boolean isReplace, int isFocus, long starIndex, long fanIndex) {
        // requesting stops onLazyLoad from posting another refresh until a callback clears it;
        // isRefresh tells onActionResult whether to replace or append.
        requesting = true;
        this.isRefresh = isReplace;
        AppManager.getInstance().getConfigManager().getStarHomeService().loadCharmStars(this);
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
        // Cleared before the activity check, so a result that arrives after detach does not leave
        // later lazy loads blocked.
        requesting = false;
        if (getActivity() != null) {
            // 更新列表内容
            refreshView.onRefreshComplete();
            hideProgress();

            // A null result leaves the items untouched, but updateEmptyView(0) still runs, so an
            // empty list then shows the no-content icon.
            List<Star> list = result == null ? null : (List<Star>) result;
            if (list != null) {
                int count = list.size();
                if (isRefresh) {
                    adapter.replaceItems(list);
                    refreshView.setNoMoreData(false);
                } else {
                    adapter.appendItems(list);
                    // An appended page with fewer than 10 items marks the end: 7 new items sets
                    // no-more-data, while exactly 10 leaves paging open. A replace always reopens
                    // paging.
                    refreshView.setNoMoreData(count < 10);
                }
                adapter.notifyDataSetChanged();
            }

            updateEmptyView(0);
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errorType, String error, Object data) {
        requesting = false;
        if (getActivity() != null) {
            refreshView.onRefreshComplete();
            hideProgress();
            updateEmptyView(errorType);
        }
    }

    @Override
    public void onActionChanged(String action, Object data, Object data2) {
        if (getActivity() != null && adapter != null) {
            if ("ACTION_STAR_FOCUS_CHANGED".equals(action)) {
                if (data != null && data instanceof Star) {
                    Star star = (Star) data;
                    // The returned count is used as a content position; only a value of zero or
                    // more triggers a single-row refresh.
                    int count = ((StarCharmAdapter)adapter.getWrappedAdapter()).updateStar(star);
                    if (count >= 0) {
                        adapter.notifyContentItemChanged(count);
                    }
                }
            } else if ("ACTION_STAR_GIFT_CHANGED".equals(action)) {
                // For gift events, data must be a Long star id and data2 an Integer amount; these
                // casts throw on any other types.
                long starId = (Long) data;
                int money = (Integer) data2;
                int count = ((StarCharmAdapter)adapter.getWrappedAdapter()).addGiftCount(starId, money);
                if (count >= 0) {
                    adapter.notifyContentItemChanged(count);
                }
            }
        }
    }
}
