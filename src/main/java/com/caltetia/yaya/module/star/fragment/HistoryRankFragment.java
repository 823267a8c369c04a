/*
 * Shows the ranked fan list of one star for one year and month, and numbers the ranks when the
 * data arrives. A caller may invoke loadData before the page's views exist; the request is then
 * deferred through loadWhenCreated and started by initData once the adapter is attached. The
 * service answers through onActionResult or onActionError. Both hide the progress view and show
 * the no-data view when the adapter is empty, and tapping that view requests the list again.
 * Pull-to-refresh is disabled, so the two refresh callbacks stay empty.
 */
package com.caltetia.yaya.module.star.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.AppManager;
import com.symeren.app.R;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.parser.DateParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.star.adapter.RewardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 往期回顾详情
 *
 */
public class HistoryRankFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, ServiceListener {
    private PullToRefreshRecyclerView   refreshView;
    private RecyclerView                recyclerView;
    private ProgressLayout              progressLayout;
    private View                        noDataLayout;
    
    /**
     * year, month and starId are filled from the arguments in setContentView and stay 0 when a key
     * is missing.
     */
    private int         year;
    private int         month;
    private long        starId = 0;
    /**
     * Set when a request starts, so repeated loadData calls do not issue a second request.
     */
    private boolean     loading = false;
    private boolean     loadWhenCreated = false;
    private RewardAdapter    adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_recyclerview);

        Bundle bundle = getArguments();
        if (bundle != null) {
            year = bundle.getInt("year");
            month = bundle.getInt("month");
            starId = bundle.getLong("starId");
        }
    }


    @Override
    public void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.setOnRefreshListener(this);

        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        progressLayout.setVisibility(View.GONE);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        adapter = new RewardAdapter(context);
        // Starts with an empty list, so getItemCount is 0 and updateNoDataView treats the page as
        // empty until data arrives.
        adapter.replaceItems(new ArrayList<FanPraiseInfo>());
        recyclerView.setAdapter(adapter);
        // Runs the load that an earlier loadData call deferred because it came before initViews.
        if (loadWhenCreated) loadData();
    }

    public void loadData() {
        if (loading) return;
        // Told to load before the pager made this page's view: load once it is made.
        if (progressLayout == null) { loadWhenCreated = true; return; }

        loading = true;
        progressLayout.setVisibility(View.VISIBLE);

        // Passes 50 as the size for the chosen month; the answer arrives in onActionResult with
        // type TYPE_FANS_MONTH_LIST.
        AppManager.getInstance().getConfigManager().getStarHomeService().loadFanMonthList(starId, year, month, 50, this);
    }

    public void removeStar(long fanIndex) {
        if (adapter != null) {
            // Forwards fanIndex to the adapter; the call does nothing before initData has created
            // the adapter.
            adapter.markRewardReceived(fanIndex);
        }
    }

    private void updateNoDataView(boolean network) {
        if (adapter == null || adapter.getItemCount()  <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch(v.getId()) {
            case R.id.no_data_layout:
                noDataLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                // A retry from the no-data view requests the same month directly, without the
                // loading check, and passes a size of 20.
                AppManager.getInstance().getConfigManager().getStarHomeService().loadFanMonthList(starId, year, month, 20, this);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onAction(ActionTypes type, Object data) {
    }

    @Override
    public void onActionResult(ActionTypes type, Object data, Object result) {
        if (getActivity() != null) {
            switch(type) {
                case TYPE_FANS_MONTH_LIST:
                    if (result != null) {
                        DateParser dataper = (DateParser)result;
                        List<FanPraiseInfo> list = dataper.monthIndexList;
                        if(adapter != null){
                            // The URL from the parser is stored even when the list that comes with
                            // it is empty.
                            adapter.setUrl(dataper.registerAddressUrl);
                            if (list != null && list.size() > 0) {
                                // Ranks follow list order and start at 1, so a list of three
                                // entries gets ranks 1, 2 and 3.
                                int st = 0;
                                int count = list.size();
                                for (int i=st; i<count && i<count ; i++) {
                                    FanPraiseInfo fpi = list.get(i);
                                    fpi.rank = i+1;
                                }
                                // Replaces the adapter contents with the newly ranked list.
                                adapter.replaceItems(list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Runs whether or not a list came back, so a null result or an empty list ends
                    // with the no-data view shown.
                    progressLayout.setVisibility(View.GONE);
                    updateNoDataView(true);
                    break;
            }
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errorType, String error, Object data) {
        if (getActivity() != null) {
            switch(type) {
                case TYPE_FANS_MONTH_LIST:
                    // On error the current rows are kept; the no-data view appears only if nothing
                    // was loaded before, and tapping it retries.
                    progressLayout.setVisibility(View.GONE);
                    updateNoDataView(errorType != 9000);
                    break;
            }
        }
    }
}
