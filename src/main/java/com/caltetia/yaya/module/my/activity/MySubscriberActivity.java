/*
 * Shows the signed-in user's subscriptions in a pull-to-refresh RecyclerView, loading them in
 * pages through the user service and removing entries when a subscription is cancelled. Pulling
 * down asks for index 0 and replaces the list, while pulling up asks from the last item's
 * startIndex and appends. Replies arrive in onActionResult or onActionError, which read the
 * isRefresh and startIndex fields saved by loadSubscribers, so they describe only the latest list
 * request. Subscribe-change events from the session manager remove a matching entry or restore the
 * one removed last. When the list is empty, a placeholder shows a message chosen by the error
 * status, and for status 9000 it can be tapped to retry.
 */
package com.caltetia.yaya.module.my.activity;
import app.AppManager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.SubscriberInfo;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.ConfirmDialog;
import com.caltetia.yaya.module.recreation.SubscribeChangeEvent;

import com.caltetia.yaya.module.my.adapter.SubscriberAdapter;
import com.caltetia.yaya.library.recyclerexpand.AdapterWrapper;
import com.caltetia.yaya.library.recyclerexpand.ListDecorator;

import java.util.Iterator;
import java.util.List;

/**
 * 我的订阅
 *
 */
public class MySubscriberActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions {

    /** 没有内容的界面视图 */
    private View noDataLayout;

    /** 没有内容的界面提示文字 */
    private TextView noDataText;

    /** 下拉刷新组件 */
    private PullToRefreshRecyclerView pullToRefresh;

    private ListDecorator listDecorator;

    /** [IN]适配器 */
    SubscriberAdapter adapter;

    /** [IN]布局管理器 */
    private RecyclerView.LayoutManager layoutManager;

    /** [IN]RecyclerView */
    RecyclerView recyclerView;

    /** [IN]对Adapter的包装类 */
    private AdapterWrapper loadMoreWrapper;

    /** [IN]Wrapper的Adapter代理 */
    private RecyclerView.Adapter wrapperAdapter;

    /** [IN]前一个请求是否是刷新 */
    private boolean isRefresh;

    /** [IN]前一个请求的开始索引 */
    private long startIndex;

    /** [IN]确认弹出框 */
    ConfirmDialog confirmDialog;

    /** [IN]临时缓存被删除的用户 */
    private SubscriberInfo removedSubscriber;

    /** 取消订阅成功后要移除的列表位置 */
    int selectedIndex;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_subscriber);
        // Registration here is undone in onDestroy, so the listener does not outlive the activity.
        app.getSessionManager().addEventListener(this);
    }

    @Override
    protected void onDestroy() {
        app.getSessionManager().removeEventListener(this);
        super.onDestroy();
    }

    @Override
    public void initViews() {
        Button leftBtn = (Button) findViewById(R.id.left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        TextView title = (TextView) this.findViewById(R.id.title_txt);
        title.setText(R.string.my_subscriber);

        TextView rightBtn = (TextView) this.findViewById(R.id.right_txt);
        rightBtn.setVisibility(View.GONE);

        pullToRefresh = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        pullToRefresh.setOnRefreshListener(this);
        // Starts with pull-down only; onActionResult widens this to BOTH once at least 10 items
        // are loaded, so pull-up paging is offered only after a full page.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView = pullToRefresh.getRefreshableView();
        layoutManager = new LinearLayoutManager(this);
        listDecorator = new ListDecorator();
        listDecorator.setInterceptScrolling(true);
        listDecorator.setEnabled(true);
        loadMoreWrapper = new AdapterWrapper();
        loadMoreWrapper.setEventListener(new ItemClickListener(this));
        adapter = new SubscriberAdapter(this);
        adapter.setOnDataChangeListener(new DataChangeListener(this));
        // The RecyclerView gets the wrapped adapter, while this class reads and edits items
        // through the inner adapter.
        wrapperAdapter = loadMoreWrapper.wrap(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrapperAdapter);
        listDecorator.attachRecyclerView(recyclerView);
        loadMoreWrapper.attachRecyclerView(recyclerView);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);
        noDataText = (TextView) findViewById(R.id.no_data_txt);
    }

    @Override
    public void initData() {
        // The first page is requested through the pull-to-refresh control, 300 ms after start,
        // rather than by calling loadSubscribers here.
        pullToRefresh.setRefreshingDelayed(300);
    }

    /**
     * Clears the pinned flag on every item, then redraws the whole list once after the loop.
     */
    final void clearPinnedState() {
        for (SubscriberInfo userInfo : adapter.getItems()) {
            if (userInfo.isPinned()) {
                userInfo.setPinned(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The dialog is created once and reused; the isShowing check stops repeated calls from showing
     * it twice.
     */
    final void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, 1);
            confirmDialog.setOnConfirmListener(new DialogConfirmListener(this));
        }
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Does nothing when no user is logged in; otherwise the loading dialog stays up until a
     * TYPE_SUBSCRIBE_CANCEL result or error dismisses it. The success handler removes the item at
     * selectedIndex rather than model, so selectedIndex must hold model's position.
     */
    final void cancelSubscription(SubscriberInfo model) {
        if (getLoginUser() == null) {
            return;
        }
        showLoadingDialog();
        AppManager.getInstance().getConfigManager().getUserService().cancelSubscribe(model.thirdPartyUserId, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                // Without network the placeholder stays visible and only a toast is shown.
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }
                noDataLayout.setVisibility(View.GONE);
                // Avoids restarting a refresh that is already running.
                if (!pullToRefresh.isRefreshing()) {
                    pullToRefresh.setRefreshing();
                }
                break;
            case R.id.left_btn:
                finish();
                break;
        }
    }

    private void loadSubscribers(boolean isRefresh, long startIndex) {
        // Saved so the reply handler knows whether to replace, prepend or append; the service gets
        // 1 for refresh and 2 for load-more.
        this.isRefresh = isRefresh;
        this.startIndex = startIndex;
        app.getConfigManager().getUserService().requestSubscribers(startIndex, isRefresh ? 1 : 2, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadSubscribers(true, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadSubscribers(false, getEdgeStartIndex(false));
    }

    /**
     * 获取列表边上的startIndex
     */
    private long getEdgeStartIndex(boolean isFirst) {
        // Returns the first item's startIndex when isFirst is true, else the last one's, and 0
        // when there are no items; with startIndex values 5, 9, 14 and isFirst false the result is
        // 14.
        long startIndex = 0;
        if (adapter != null && adapter.getItems().size() > 0) {
            List<SubscriberInfo> tempList = adapter.getItems();
            startIndex = isFirst ? tempList.get(0).startIndex : tempList.get(tempList.size() - 1).startIndex;
        }
        return startIndex;
    }

    @Override
    public void onAction(ActionTypes type, Object obj) {

    }

    @Override
    public void onActionResult(ActionTypes type, Object obj, Object infoList) {
        switch (type) {
            case TYPE_SUBSCRIBE_LIST:
                pullToRefresh.onRefreshComplete();
                if (infoList != null) {
                    List<SubscriberInfo> temp = (List<SubscriberInfo>) infoList;
                    // A refresh from index 0 replaces the list and re-enables paging; a refresh
                    // from any other index prepends.
                    if (isRefresh) {
                        if (startIndex == 0) {
                            adapter.replaceItems(temp);
                            pullToRefresh.setNoMoreData(false);
                        } else {
                            adapter.prependItems(temp);
                        }
                    } else {
                        adapter.appendItems(temp);
                        int size = temp == null ? 0 : temp.size();
                        // Fewer than 10 items marks the last page: 7 items set noMoreData to true,
                        // 10 keep paging on.
                        pullToRefresh.setNoMoreData(size < 10);
                    }
                    adapter.notifyDataSetChanged();
                }
                if (adapter.getItemCount() >= 10) {
                    // Nothing in this class sets the mode back to PULL_FROM_START.
                    pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Status 0 means success: the placeholder hides if items exist, or shows the
                // no-content text.
                showEmptyState(0);
                break;
            case TYPE_SUBSCRIBE_CANCEL:
                dismissLoadingDialog();
                // selectedIndex must still hold the cancelled entry's position when the reply
                // arrives.
                SubscriberInfo model = adapter.getItems().get(selectedIndex);
                adapter.getItems().remove(model);
                adapter.notifyDataSetChanged();
                showToastText("成功取消订阅");
                // If this removal empties the list, a new refresh is started.
                updateEmptyState();
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes type, int status, String raw, Object extendData) {
        switch (type) {
            case TYPE_SUBSCRIBE_LIST:
                pullToRefresh.onRefreshComplete();
                showEmptyState(status);
                break;
            case TYPE_SUBSCRIBE_CANCEL:
                dismissLoadingDialog();
                // 9000 is handled as the no-network status; other failures show the server's text,
                // or a generic error when it is empty.
                if (status == 9000) {
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    showToastText(TextUtils.isEmpty(raw) ? getString(R.string.server_err) : raw);
                }
                break;
        }
    }

    private void updateEmptyState() {
        // An empty list starts a refresh instead of showing the placeholder here; the placeholder
        // comes from showEmptyState once that load finishes.
        if (adapter != null && adapter.getItems().size() == 0) {
            pullToRefresh.setRefreshing();
        }
    }

    private void showEmptyState(int status) {
        // With items loaded, the placeholder is hidden and a 9000 failure only shows a toast.
        if (adapter != null && adapter.getItems().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            if (status == 9000){
                showToastText(getString(R.string.no_network_to_remind));
            }
            return;
        }
        noDataLayout.setVisibility(View.VISIBLE);
        // Only the no-network placeholder is clickable, which makes it the retry path through
        // onClick.
        noDataLayout.setClickable(status == 9000);
        if (status == 9000){
            noDataText.setText(R.string.no_net_tip);
        } else if (status == 0) {
            noDataText.setText(R.string.no_content_tip);
        } else {
            noDataText.setText(R.string.no_server_tip);
        }
    }

    private void removeSubscriber(long thirdPartyUserId) {
        // Removes the first entry with a matching id through the iterator, so the list is not
        // changed behind the loop, and stops there. The entry is kept in removedSubscriber so a
        // later re-subscribe can restore it.
        Iterator<SubscriberInfo> iterator = adapter.getItems().iterator();
        while (iterator.hasNext()) {
            SubscriberInfo subscriberInfo = iterator.next();
            if (subscriberInfo.thirdPartyUserId == thirdPartyUserId) {
                removedSubscriber = subscriberInfo;
                iterator.remove();
                adapter.notifyDataSetChanged();
                updateEmptyState();
                break;
            }
        }
    }

    @Override
    public void onActionChanged(String action, Object object, Object value) {
        if (action.equals("ACTION_SUBSCRIBER_CHANGE") && object instanceof SubscribeChangeEvent) {
            SubscribeChangeEvent event = (SubscribeChangeEvent) object;
            boolean isSubscribed = event.subscribed;
            // Unboxing assumes value is a non-null Long; any other value throws here.
            long thirdPartyUserId = (Long) value;
            if (isSubscribed) {
                // Only the most recently removed entry can come back, only when its id matches,
                // and it goes to the end of the list rather than its old position.
                if (removedSubscriber != null && removedSubscriber.thirdPartyUserId == thirdPartyUserId) {
                    adapter.appendItems(java.util.Collections.singletonList(removedSubscriber));
                    removedSubscriber = null;
                }
            } else {
                removeSubscriber(thirdPartyUserId);
            }
        }
    }
}
