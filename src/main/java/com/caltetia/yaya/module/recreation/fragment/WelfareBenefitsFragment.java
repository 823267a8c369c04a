/*
 * Shows one welfare list type in a pull-to-refresh list that loads only once its view exists and
 * it is visible to the user. Pull-down requests start at 0 and replace the items, while pull-up
 * requests continue from the last item's startIndex and append. Replies arrive in onActionResult
 * or onActionError, which end the refresh and update the empty view. The cached type saves its
 * first page through WelfareManager, and the outdated type shows a footer tip after the first
 * reply.
 */
package com.caltetia.yaya.module.recreation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.recreation.adapter.WelfareAdapter;

import com.caltetia.yaya.module.welfare.WelfareManager;

import java.util.List;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;

public class WelfareBenefitsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener {
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private WelfareAdapter welfareAdapter;
    private HeaderFooterAdapter headerFooterAdapter;
    private WelfareManager welfareManager;
    private TextView noDataText;
    private View noDataLayout;
    /**
     * Stays 2, which equals TYPE_OUTDATED, when newInstance gets a type other than 0, 1 or 2.
     */
    private int listType = 2;
    /**
     * All three flags must be true for loadIfReady to load; onDestroyView resets shouldRefresh so
     * a recreated view loads once more.
     */
    private boolean isViewCreated;
    private boolean isVisibleToUser;
    private boolean shouldRefresh = true;

    private TextView footerTipView;

    /**
     * Tab positions map to different type values: 0 gives TYPE_OUTDATED (2), 1 gives TYPE_CACHED
     * (0), 2 gives TYPE_ACTIVE (1).
     */
    public static WelfareBenefitsFragment newInstance(int type) {
        WelfareBenefitsFragment fragment = new WelfareBenefitsFragment();
        // 标签页位置对应的列表类型
        if (type == 0) {
            fragment.listType = WelfareTypes.TYPE_OUTDATED;
        } else if (type == 1) {
            fragment.listType = WelfareTypes.TYPE_CACHED;
        }else if (type == 2) {
            fragment.listType = WelfareTypes.TYPE_ACTIVE;
        }
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        shouldRefresh = true;
        isViewCreated = false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_recyclerview_nodata_center);
        welfareManager = new WelfareManager();
    }

    @Override
    public void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        refreshView.setOnRefreshListener(this);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        welfareAdapter = new WelfareAdapter(activity);
        headerFooterAdapter = new HeaderFooterAdapter(welfareAdapter);
        recyclerView.setAdapter(headerFooterAdapter);

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);
        noDataText = (TextView) findViewById(R.id.no_data_txt);
        // Only the outdated list gets the footer tip, hidden until the first reply.
        if(listType == WelfareTypes.TYPE_OUTDATED) {
            addFooterTip();
            footerTipView.setVisibility(View.GONE);
        }
        isViewCreated = true;
    }

    /**
     * setPadding takes pixels and setTextSize(float) takes scaled pixels.
     */
    private void addFooterTip() {
        footerTipView = new TextView(activity);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerTipView.setLayoutParams(lp);
        footerTipView.setText(R.string.outdate_foot_tips);
        footerTipView.setTextSize(12);
        footerTipView.setTextColor(getColor(R.color.color_666666));
        footerTipView.setPadding(0, 12, 0, 24);
        footerTipView.setGravity(Gravity.CENTER);
        headerFooterAdapter.addFooterView(footerTipView);
    }

    @Override
    public void initData() {
        // Called as well as setUserVisibleHint because either can come first; whichever sees all
        // flags set starts the load.
        loadIfReady();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no_data_layout:
                // Retries only with a network, starting a refresh unless one is running.
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    if (!refreshView.isRefreshing()) {
                        refreshView.setRefreshing();
                    }
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reads the hint back after super rather than using the parameter.
        if(getUserVisibleHint()){
            this.isVisibleToUser = true;
            loadIfReady();
        }else{
            this.isVisibleToUser = false;
        }
    }

    private void loadIfReady() {
        // At most one automatic refresh per created view, 300 ms later.
        if(isViewCreated && isVisibleToUser && shouldRefresh){
            refreshView.setRefreshingDelayed(300);
            shouldRefresh = false;
        }
    }

    /**
     * The stored direction and start index tell onActionResult whether to replace, prepend or
     * append; the service gets 1 for pull-down and 2 for pull-up.
     */
    private void requestData(boolean pullDown, long which) {
        this.isRefresh = pullDown;
        this.startIndex = which;

        app.getConfigManager().getUserService().requestWelfareList(this.listType, which, pullDown ? 1 : 2, this);
    }

    /**
     * True returns the first item's startIndex, false the last item's, and an empty list gives 0;
     * items are cast to Interact.
     */
    private long getLastStartIndex(boolean direction) {
        long index = 0;
        if(headerFooterAdapter != null && headerFooterAdapter.getItems().size() > 0){
            final List<BaseBean> data = headerFooterAdapter.getItems();
            index = direction ? ((Interact)data.get(0)).startIndex
                    : ((Interact)data.get(data.size() - 1)).startIndex;
        }
        return index;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Always starts at 0, so a successful reply replaces the list; the cached type trims its
        // cache to 10 first.
        long start = 0;
        if(WelfareTypes.TYPE_CACHED == listType){
            welfareManager.limitCache(10);
        }
        requestData(true, start);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        requestData(false, getLastStartIndex(false));
    }

    @Override
    public void onAction(ActionTypes actionType, Object data) {

    }

    @Override
    public void onActionResult(ActionTypes actionType, Object data, Object responseObj) {
        switch (actionType){
            case TYPE_WALFARE_BENEFITS:
                refreshView.onRefreshComplete();
                final List<BaseBean> voList = responseObj == null ? null : (List<BaseBean>) responseObj;
                // A null reply changes no items but still ends the refresh and updates the empty
                // view.
                if (voList != null) {
                    if (isRefresh) {
                        // Start 0 replaces the list, caches it for the cached type and re-enables
                        // paging; a non-zero pull-down start prepends instead.
                        if (startIndex == 0) {
                            cacheWelfareList(voList);
                            headerFooterAdapter.replaceItems(voList);
                            refreshView.setNoMoreData(false);
                        } else {
                            headerFooterAdapter.prependItems(voList);
                        }
                    } else {
                        headerFooterAdapter.appendItems(voList);
                        // A short page ends paging: 7 items set no more data, exactly 10 keep
                        // pull-up enabled.
                        refreshView.setNoMoreData(voList.size() < 10);
                    }
                    headerFooterAdapter.notifyDataSetChanged();
                }
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                if(listType == WelfareTypes.TYPE_OUTDATED && footerTipView != null) {
                    footerTipView.setVisibility(View.VISIBLE);
                }
                updateEmptyView(0);
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errorCode, String errorString, Object data) {
        switch (actionType){
            case TYPE_WALFARE_BENEFITS:
                refreshView.onRefreshComplete();
                // The list keeps its items on error; only the empty view reflects the code.
                updateEmptyView(errorCode);
                break;
        }
    }

    private void cacheWelfareList(List<BaseBean> voList) {
        if(WelfareTypes.TYPE_CACHED == listType){
            welfareManager.saveCache(voList);
        }
    }

    /**
     * With items, only code 9000 shows a toast. Without items the empty layout shows and is
     * clickable only for 9000, so a tap retries after a network failure; 0 shows the no-active
     * text and other codes the server text.
     */
    private void updateEmptyView(int errorCode) {
        if(headerFooterAdapter != null && headerFooterAdapter.getItems().size() > 0){
            noDataLayout.setVisibility(View.GONE);
            if(errorCode == 9000){
                showToastText(getString(R.string.no_network_to_remind));
            }
        }else{
            noDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setClickable(errorCode == 9000);
            if (errorCode == 9000) {
                noDataText.setText(getString(R.string.no_net_tip));
            } else if (errorCode == 0) {
                noDataText.setText(getString(R.string.no_active_tip));
            } else {
                noDataText.setText(getString(R.string.no_server_tip));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Updates the item at the adapter's current index: operateNum only grows (5 stays 5 on 3,
        // becomes 8 on 8), startStatus changes only when non-zero, and hasDone is never cleared.
        // Exceptions are caught and printed.
        if (resultCode == Activity.RESULT_OK && requestCode == InteractWebActivity.REQUEST_INTERACT) {
            if(data != null){
                try{
                    int num = data.getIntExtra("operate_num", 0);
                    int startStatus = data.getIntExtra("startStatus", 0);
                    boolean done = data.getBooleanExtra("isOperateSuccess", false);
                    if(headerFooterAdapter != null && welfareAdapter != null){
                        int target = welfareAdapter.getCurrentIndex();
                        Interact interact = (Interact) welfareAdapter.getItems().get(target);
                        if(num != 0 && num > interact.operateNum){
                            interact.operateNum = num;
                        }
                        if(startStatus != 0){
                            interact.startStatus = startStatus;
                        }
                        if(done){
                            interact.hasDone = true;
                        }
                        headerFooterAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Type values sent to the service; they differ from the tab positions newInstance receives.
     */
    public static class WelfareTypes {
        public static final int TYPE_CACHED = 0;
        public static final int TYPE_ACTIVE = 1;
        public static final int TYPE_OUTDATED = 2;
    }

}
