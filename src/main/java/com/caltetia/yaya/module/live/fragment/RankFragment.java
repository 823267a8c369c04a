/*
 * Shows a live-room ranking list in a pull-to-refresh RecyclerView. initViews wraps a RankAdapter
 * in a HeaderFooterAdapter and adds a header that holds the empty-state view. initData then shows
 * billboards cached in ChatManager, or a progress view when there are none. Pulling down asks
 * ChatManager to query the billboard, and the answer arrives as a QueryAppBillboardResp on the
 * EventBus. The fragment is subscribed to the EventBus from setContentView until onDestroy.
 * updateEmptyView chooses between the empty-state view and a toast, depending on whether the list
 * has rows and whether the code is 9000, the value passed when no network is available.
 */
package com.caltetia.yaya.module.live.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.prinodor.chat.sdk.interfaces.logic.rank.Billboard;
import com.prinodor.chat.sdk.interfaces.logic.rank.QueryAppBillboardResp;

import app.gift.RankAdapter;
import app.chat.ChatManager;
import app.image.ImageDisplay;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 直播间-排行榜
 */
public class RankFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Package-visible because RankItemDecoration reads view types through it.
     */
    HeaderFooterAdapter adapter;
    private ProgressLayout progressLayout;
    private View noDataLayout;
    private ImageView noDataIcon;

    /**
     * Registration here is paired with the unregister in onDestroy, so billboard results reach
     * this fragment only during that span.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_live_rank);
        // Register to EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Drops the held rows when the fragment is destroyed. The null check skips clearing a list
        // that was never filled.
        if (adapter.getItems() != null) {
            adapter.clearItems();
        }
    }

    @Override
    public void initViews() {
        refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Only pull-down is enabled, which is why onPullUpToRefresh does nothing.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HeaderFooterAdapter<>(new RankAdapter(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

        recyclerView.addItemDecoration(new RankItemDecoration(this));

        // The empty-state view lives inside a header row, so it appears above the list rather than
        // replacing the RecyclerView. It starts hidden.
        LinearLayout header = new LinearLayout(context);
        header.addView(mInflater.inflate(R.layout.no_data_layout, recyclerView, false));
        noDataLayout = header.findViewById(R.id.no_data_layout);
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Taps go to onClick below, which retries the load.
        noDataLayout.setOnClickListener(this);
        noDataLayout.setVisibility(View.GONE);
        noDataIcon = (ImageView) noDataLayout.findViewById(R.id.no_data_icon);

        adapter.addHeaderView(header);

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

        updateBillboards(null);
    }

    /**
     * Null clears the list; initViews passes null so the header is the only row until cached or
     * received billboards are loaded.
     */
    private void updateBillboards(List<Billboard> billboards) {
        adapter.replaceItems(billboards);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Cached billboards show at once if ChatManager has any. Otherwise the progress view stays
        // up until onBillboardResult hides it.
        updateProgressVisibility();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Without a network no query is sent. updateEmptyView shows the no-network state, or a
        // toast if rows already exist, and the refresh indicator is closed after a 300 delay.
        if (!NetworkUtils.getInstance().isNetworkAvailable()) {
            updateEmptyView(9000);
            refreshLayout.onRefreshCompleteDelayed(300);
        } else {
            // The result comes back asynchronously through onBillboardResult.
            ChatManager.getInstance().queryBillBoard();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // nothing
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_data_layout:
                // This is the retry from the empty view. Without a network only a toast appears.
                // Otherwise the view is hidden and a refresh is started, unless one is already
                // running.
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }
                noDataLayout.setVisibility(View.GONE);
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 接收到排行榜消息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBillboardResult(QueryAppBillboardResp event) {
        Logger.e("RankFragment", "QueryAppBillboardResp result ok");
        // The refresh indicator is stopped for every result, whether it succeeded or failed.
        refreshLayout.onRefreshComplete();
        // A result of 0 counts as success. A null or empty list leaves the rows already shown in
        // place, so a refresh never wipes displayed data.
        if (0L == event.getResult()) {
            if (event.getBillboards() != null && event.getBillboards().size() > 0) {
                adapter.replaceItems(event.getBillboards());
                adapter.notifyDataSetChanged();
            }

            updateEmptyView(0);
        } else {
            // Any nonzero result maps to -1, which gets the same generic empty icon as success
            // with no rows.
            updateEmptyView(-1);
        }

        progressLayout.setVisibility(View.GONE);
    }

    /**
     * 更新排行榜空数据
     */
    private void updateEmptyView(int errorCode) {
        // With no rows, the header's empty view is shown. With rows, it is hidden and only a
        // no-network code is reported, by toast. For example, 9000 with an empty list shows the
        // no-network icon and makes the view tappable for retry, while 9000 with rows keeps the
        // list and shows a toast.
        if (adapter == null || adapter.getItems().size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            // Only the no-network state is clickable, so tapping the generic empty icon does not
            // trigger a retry.
            noDataLayout.setClickable(errorCode == 9000);

            if (errorCode == 9000) {
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            } else {
                noDataIcon.setImageResource(com.prinodor.chat.ui.R.drawable.yaya_chat_rank_no_item);
            }

        } else {
            noDataLayout.setVisibility(View.GONE);

            if (errorCode == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        }
    }

    /**
     * 更新排行榜加载view
     */
    private void updateProgressVisibility() {
        List<Billboard> billboards = ChatManager.getInstance().billboards;
        if (billboards == null || billboards.isEmpty()) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
            updateBillboards(billboards);
        }
    }
}
