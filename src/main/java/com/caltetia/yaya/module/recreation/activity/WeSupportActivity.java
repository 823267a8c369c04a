/*
 * Shows a pull-to-refresh list of support items, fetched ten at a time from the user service. A
 * pull down requests from 0 and replaces the list, and a pull up requests from pageNo and appends,
 * with loadMode telling the answer which to do. seenIds drops items whose id has already been
 * shown since the last replacing page. A login reloads the list, and an
 * "ACTION_SUPPORT_STATE_CHANGED" event updates one item's state in the adapter.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.image.ImageDisplay;
import app.image.NetworkUtils;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshBase.Mode;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.SupportInfo;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.recreation.adapter.SupportListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我们的支持
 * 
 */
public class WeSupportActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener, ServiceListener,
        ChangeActions, LoginUserListener {
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private SupportListAdapter supportAdapter;
    private View noDataLayout;
    private TextView noDataText;
    /**
     * 1 for a pull down that replaces the list, and 2 for a pull up that appends to it. It is read
     * when the answer arrives.
     */
    private int loadMode = 1;
    /**
     * Counts the pages loaded since the last replacing refresh. It is set to 1 after a refresh
     * with items and rises by one for each appended page with items. Its value is passed as the
     * request's first argument.
     */
    private int pageNo = 0;
    /**
     * Ids already shown. It is cleared only when a pull down returns items, so appended pages
     * cannot repeat shown entries.
     */
    private List<Long> seenIds = new ArrayList<Long>();

    /**
     * 我们的支持
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WeSupportActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_common_recyclerview);
        // These listeners are removed in onDestroy, so events stop reaching the finished activity.
        app.getSessionManager().addEventListener((ChangeActions) this);
        app.getSessionManager().addLoginListener((LoginUserListener) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.getSessionManager().removeEventListener((ChangeActions) this);
        app.getSessionManager().removeLoginListener((LoginUserListener) this);
    }

    @Override
    public void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Pull up is disabled until checkNoData finds items.
        refreshView.setMode(Mode.PULL_FROM_START);
        refreshView
                .setBackgroundColor(getResources().getColor(R.color.content_bg));
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        supportAdapter = new SupportListAdapter(activity);
        recyclerView.setAdapter(supportAdapter);
        int dividerHeight = activity.getResources().getDimensionPixelSize(
                R.dimen.divider_height);
        recyclerView.addItemDecoration(new SupportDividerDecoration(this,
                dividerHeight));

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = (TextView) findViewById(R.id.no_data_txt);
        noDataLayout.setOnClickListener(this);

        Button backBtn = (Button) findViewById(R.id.left_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

        TextView txt_title = (TextView) findViewById(R.id.title_txt);
        txt_title.setText(getString(R.string.wesupport));
    }

    @Override
    public void initData() {
        // Records the value 10. The delayed refresh then calls onPullDownToRefresh.
        app.getRecordManager().recordType(Integer.valueOf(10));
        refreshView.setRefreshingDelayed(300);
    }

    private void loadSupports(int skip) {
        app.getConfigManager().getUserService()
                .requestSupportList(skip, 10, loadMode, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadMode = 1;
        loadSupports(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadMode = 2;
        // For example, after a refresh pageNo is 1, so this sends 1. If that page has items, the
        // next pull up sends 2.
        loadSupports(pageNo);
    }

    @Override
    public void onAction(ActionTypes actionType, Object result) {

    }

    @Override
    public void onActionResult(ActionTypes actionType, Object data,
            Object extraData) {
        int size = 0;
        switch (actionType) {
        case TYPE_SUPPORT_LIST:
            if (extraData != null) {
                List<SupportInfo> supportList = (List<SupportInfo>) extraData;
                size = supportList.size();
                // A refresh that returns nothing leaves the shown items, pageNo and the no-more
                // flag unchanged.
                if (loadMode == 1) {
                    if (size > 0) {
                        // Cleared before filtering, so the new first page is not filtered against
                        // ids from the old list.
                        seenIds.clear();
                        List<BaseBean> items = toSupportItems(supportList);
                        app.getRecordManager().recordItems(items,
                                Integer.valueOf(10));
                        supportAdapter.replaceItems(items);
                        // A short page ends loading. For example, 7 items sets no-more data, and
                        // 10 items keeps pull up open. The count is taken before duplicates are
                        // removed.
                        refreshView.setNoMoreData(size < 10);
                        pageNo = 1;
                    }
                } else {
                    if (size > 0) {
                        List<BaseBean> items = toSupportItems(supportList);
                        app.getRecordManager().recordItems(items,
                                Integer.valueOf(10));
                        supportAdapter.appendItems(items);
                        // pageNo advances whenever the server returned items, even if every one
                        // was filtered out as a duplicate.
                        pageNo++;
                    }
                    refreshView.setNoMoreData(size < 10);
                }
            }
            finishRefresh();
            checkNoData(0);
            break;
        default:
            break;
        }// end of switch
    }

    /**
     * Keeps the first item for each id and records it in seenIds. For example, ids 4, 5, 4 give
     * items 4 and 5. Lookups scan the list, and Long ids compare by value.
     */
    protected List<BaseBean> toSupportItems(List<SupportInfo> supportList) {
        List<BaseBean> items = new ArrayList<BaseBean>();
        if (supportList != null && !supportList.isEmpty()) {
            for (int i = 0; i < supportList.size(); i++) {
                SupportInfo supportInfo = supportList.get(i);
                Long id = supportInfo.id;
                if (!seenIds.contains(id)) {
                    seenIds.add(id);
                    items.add(supportInfo);
                }
            }
        }
        return items;
    }

    @Override
    public void onActionError(ActionTypes actionType, int statusCode,
            String message, Object extraData) {
        // A failed page completes the refresh and leaves the list as it was, and the status picks
        // the empty-state text.
        switch (actionType) {
        case TYPE_SUPPORT_LIST:
            finishRefresh();
            checkNoData(statusCode);
            break;
        default:
            break;
        }// end of switch
    }

    public void finishRefresh() {
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }

    /**
     * Uses the same scheme as the item count: with items, both directions stay on, and only status
     * 9000 gives a toast. Without items, pull down is the only direction, and status 9000, 0, or
     * any other value picks the no-network, no-content or server text.
     */
    public void checkNoData(int statusCode) {
        Logger.i(TAG, "---" + "checkIsNoData()");
        if (noDataLayout != null && noDataText != null) {
            if (supportAdapter.getItemCount() > 0) {
                refreshView.setMode(Mode.BOTH);
                noDataLayout.setVisibility(View.GONE);
                if (statusCode == 9000) {
                    showToastText((getString(R.string.no_network_to_remind)));
                }
            } else {
                refreshView.setMode(Mode.PULL_FROM_START);
                noDataLayout.setVisibility(View.VISIBLE);

                if (statusCode == 9000) {
                    noDataText.setText(getResources().getString(
                            R.string.no_net_tip));
                } else if (statusCode == 0) {
                    noDataText.setText(getResources().getString(
                            R.string.no_content_tip));
                } else {
                    noDataText.setText(getResources().getString(
                            R.string.no_server_tip));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (UrlUtils.isFastClick()) {return;}

        switch (v.getId()) {
        case R.id.no_data_layout: {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                noDataLayout.setVisibility(View.GONE);
                // Retrying goes through initData, so the record call runs again before the
                // refresh.
                initData();
            } else {
                showToastRes(R.string.no_network_to_remind);
            }
            break;
        }
        case R.id.left_btn:
            finish();
            break;
        }// end of switch
    }

    @Override
    public void onActionChanged(String action, Object t, Object params) {
        if (isFinishing()) {
            return;
        }
        // t must be a Long object id and params an Integer state. Events with any other types are
        // ignored.
        if ("ACTION_SUPPORT_STATE_CHANGED".equals(action)
                && t instanceof Long && params instanceof Integer) {
            long objectId = (Long) t;
            int state = (Integer) params;
            if (supportAdapter != null){
                supportAdapter.updateSupportState(objectId, state);
            }
        }// end of if
    }

    @Override
    public void onLogin(LoginUser loginUser) {
        // A login reloads from the first page.
        if (loginUser != null && loginUser.isLogin && !isFinishing()) {
            if (refreshView != null) {
                refreshView.setRefreshingDelayed(300);
            }
        }
    }

    @Override
    public void onLogout(LoginUser loginUser) {

    }
}
