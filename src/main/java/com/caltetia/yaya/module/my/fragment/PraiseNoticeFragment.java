/*
 * Shows a pull-to-refresh list of praise notifications and loads it lazily. initViews builds the
 * list and sets viewCreated, setUserVisibleHint records visibility, and loadIfReady starts a
 * delayed refresh only once both hold and needsLoad is still set. Pull-down and pull-up call
 * requestPage with a cursor from getBoundaryIndex, which stores isRefresh and startIndex so that
 * onActionResult knows whether to replace, prepend or append the returned items. Results and
 * errors both end in updateEmptyView, which toggles an empty-state header inside the list, and
 * onDestroyView resets the flags so that a recreated view loads again.
 */
package com.caltetia.yaya.module.my.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.MessagePraise;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

import java.util.List;

import com.caltetia.yaya.module.my.adapter.PraiseAdapter;
import app.image.ImageDisplay;

/**
 * 赞通知
 */
public class PraiseNoticeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener {
    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    @Override
    public void setContentView() {
        setContentView(R.layout.common_recyclerview_layout);
    }

    private boolean isVisibleToUser;
    private boolean needsLoad = true;
    private boolean viewCreated;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Re-arms the one-shot load so the next view built for this fragment fetches its first
        // page again.
        this.needsLoad = true;
        this.viewCreated = false;
    }

    private HeaderFooterAdapter adapter;
    private PraiseAdapter praiseAdapter;

    @Override
    public void initViews() {
        refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        praiseAdapter = new PraiseAdapter(context);
        // Wrapping praiseAdapter lets the empty-state view sit in the list as a header row. Item
        // reads, replacing and appending go through the wrapper, while prepending targets the
        // wrapped adapter.
        adapter = new HeaderFooterAdapter(praiseAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        // The no-data layout is inflated with recyclerView as parent only for its layout params.
        // It is then hosted in a full-width LinearLayout that becomes the list's header, so it
        // scrolls with the list inside the refresh layout.
        LinearLayout ll = new LinearLayout(context);
        View noRemindLayout = mInflater.inflate(R.layout.no_data_layout, recyclerView, false);
        ll.addView(noRemindLayout);
        noDataLayout = ll.findViewById(R.id.no_data_layout);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        noDataLayout.setOnClickListener(this);
        // Stays hidden until updateEmptyView finds the list empty.
        noDataLayout.setVisibility(View.GONE);
        noDataText = (TextView) noDataLayout.findViewById(R.id.no_data_txt);

        adapter.addHeaderView(ll);
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

        recyclerView.addOnScrollListener(new NoticeScrollListener(refreshLayout, this));
        // Set last, after every view that loadIfReady and the callbacks use exists.
        viewCreated = true;
    }

    @Override
    public void initData() {
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            loadIfReady();
        } else {
            this.isVisibleToUser = false;
        }
    }

    private void loadIfReady() {
        // All three conditions are needed because initData and setUserVisibleHint can run in
        // either order, and whichever call makes the last one true triggers the load. Clearing
        // needsLoad first keeps later visibility changes from loading again.
        if (viewCreated && isVisibleToUser && needsLoad) {
            needsLoad = false;
            // Starts the refresh after 300 ms instead of requesting directly, so the first page
            // comes in through the same refresh path as a user's pull-down.
            refreshLayout.setRefreshingDelayed(300);
        }
    }

    private void requestPage(boolean refresh, long startIndex) {
        // Both fields are read later in onActionResult to decide how to merge the result, so a
        // newer call overwrites what an earlier request stored.
        this.isRefresh = refresh;
        this.startIndex = startIndex;
        // The service is given 1 for a refresh and 2 for loading further items. The answer arrives
        // as TYPE_NEWMESSAGE_PRAISE in onActionResult or onActionError.
        app.getConfigManager().getUserService().requestPraiseMessages(refresh ? 1 : 2, startIndex, PraiseNoticeFragment.this);
    }

    private long getBoundaryIndex(boolean isRefresh) {
        // With no items the cursor stays 0, which onActionResult treats as a full reload.
        long returnVal = 0;
        if (adapter != null && adapter.getCount() > 0) {
            List<MessagePraise> data = adapter.getItems();
            // A refresh starts from the first item's startIndex and a load-more from the last
            // item's. For example, items with startIndex 50, 40 and 30 give 50 for a pull-down and
            // 30 for a pull-up.
            returnVal = isRefresh ? data.get(0).startIndex : data.get(data.size()-1).startIndex;
        }
        return returnVal;
    }

    private TextView noDataText;
    private View noDataLayout;
    @Override
    public void onClick(View v) {
        // isFastClick filters out rapid repeated taps.
        if (!UrlUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.no_data_layout:
                    if (NetworkUtils.getInstance().isNetworkAvailable()) {
                        noDataLayout.setVisibility(View.GONE);
                        // Avoids restarting a refresh that is already running, because the refresh
                        // itself leads to the request.
                        if (!refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing();
                        }
                    } else {
                        showToastRes(R.string.no_network_to_remind);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        requestPage(true, getBoundaryIndex(true));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        requestPage(false, getBoundaryIndex(false));
    }

    @Override
    public void onAction(com.caltetia.yaya.common.listener.ServiceListener.ActionTypes type, Object extra) {

    }

    @Override
    public void onActionResult(com.caltetia.yaya.common.listener.ServiceListener.ActionTypes type, Object extra, Object data) {
        switch (type) {
            case TYPE_NEWMESSAGE_PRAISE:
                // The indicator is stopped before the data check, so a null result still ends the
                // refresh.
                refreshLayout.onRefreshComplete();
                List<MessagePraise> dataList = data == null ? null : (List<MessagePraise>) data;
                if (dataList != null) {
                    if (isRefresh) {
                        // A startIndex of 0 means the list was empty when the request was made.
                        // The result then becomes the whole list, and paging is re-enabled.
                        if (startIndex == 0) {
                            adapter.replaceItems(dataList);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            // A nonzero cursor on refresh asks for items ahead of the current
                            // first one, so they are placed in front.
                            adapter.getWrappedAdapter().prependItems(dataList);
                        }
                    } else {
                        adapter.appendItems(dataList);
                        // A page shorter than 10 is taken as the end. For example, 7 items switch
                        // off further loading, while 10 items keep it on.
                        refreshLayout.setNoMoreData(dataList.size() < 10);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Pull-up loading is switched on only once the list holds at least 10 items; until
                // then the mode set in initViews allows only pull-down.
                if (adapter.getCount() >= 10) {
                    refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Status 0 marks a completed load, so an empty list shows the plain "no
                // notifications" text.
                updateEmptyView(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionError(com.caltetia.yaya.common.listener.ServiceListener.ActionTypes type, int statusCode, String reasonPhrase, Object extra) {
        switch(type) {
            case TYPE_NEWMESSAGE_PRAISE:
                refreshLayout.onRefreshComplete();
                updateEmptyView(statusCode);
                break;
            default:
                break;
        }
    }

    private void updateEmptyView(int status) {
        if (adapter == null || adapter.getItems().size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            // The empty view can be tapped to retry only for status 9000, which also selects
            // no_net_tip. Status 0 selects no_notifycation_tip, and any other status selects
            // no_server_tip.
            noDataLayout.setClickable(status == 9000);
            if(status == 9000) {
                noDataText.setText(getString(R.string.no_net_tip));
            } else if(status == 0) {
                noDataText.setText(getString(R.string.no_notifycation_tip));
            } else {
                noDataText.setText(getString(R.string.no_server_tip));
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
            // When items are already shown, a 9000 error keeps them and only raises a toast.
            if(status == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        }
    }

}
