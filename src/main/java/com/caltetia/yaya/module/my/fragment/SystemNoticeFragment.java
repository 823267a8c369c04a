package com.caltetia.yaya.module.my.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Message;
import com.caltetia.yaya.common.bean.UnreadCount;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

import java.util.List;

import com.caltetia.yaya.module.my.adapter.MessageAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import com.caltetia.yaya.library.recyclerexpand.ListDecorator;
import com.caltetia.yaya.library.recyclerexpand.AdapterUtils;
import com.caltetia.yaya.library.recyclerexpand.AdapterWrapper;

/**
 * Notice list fragment that loads system messages page by page and lets the user mark them read or
 * delete them. A refresh runs only once the view exists, the page is visible and a refresh is
 * pending.
 */
public class SystemNoticeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener {

    private PullToRefreshRecyclerView refreshView;
    MessageAdapter messageAdapter;

    RecyclerView recyclerView;
    private AdapterWrapper adapterWrapper;
    private ListDecorator loadStateHelper;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    private View noDataLayout;
    private TextView noDataText;
    private boolean isViewCreated;
    private boolean isVisibleToUser;
    /**
     * Starts true so the first time the page becomes visible triggers a load; onDestroyView sets
     * it back to true.
     */
    private boolean needsRefresh = true;
    private boolean isRefresh;
    private long startIndex;
    /**
     * Set by the item listeners before a read or delete request; the success callbacks look up the
     * message by these indexes, so a list change in between hits the wrong row.
     */
    int readPosition, deletePosition;

    // Gives the list listeners access to the private requests
    static void requestMarkRead(SystemNoticeFragment fragment, Message message) {
        fragment.markMessageRead(message);
    }

    static void requestDelete(SystemNoticeFragment fragment, Message message) {
        fragment.deleteMessage(message);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_system_notice);
    }

    @Override
    public void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        refreshView.setOnRefreshListener(this);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        recyclerView = refreshView.getRefreshableView();
        layoutManager = new LinearLayoutManager(getContext());

        loadStateHelper = new ListDecorator();
        loadStateHelper.setInterceptScrolling(true);
        loadStateHelper.setEnabled(true);

        adapterWrapper=new AdapterWrapper();
        adapterWrapper.setEventListener(new NoticeEventListener(this));
        messageAdapter = new MessageAdapter(context);
        messageAdapter.setOnItemListener(new NoticeItemListener(this));

        adapter = adapterWrapper.wrap(messageAdapter);

        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(itemAnimator);

        DividerItemDecoration divider = new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.list_divider_h));
        recyclerView.addItemDecoration(divider);
        loadStateHelper.attachRecyclerView(recyclerView);
        adapterWrapper.attachRecyclerView(recyclerView);

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);
        noDataText = (TextView) findViewById(R.id.no_data_txt);

        isViewCreated = true;
    }

    /**
     * Called before every pull so pinned highlighting does not survive into the next page load.
     */
    final void clearPinnedFlags() {
        if (messageAdapter != null) {
            List<Message> messageList = messageAdapter.getItems();
            for (Message msg : messageList) {
                if (msg.isPinned()) {
                    msg.setPinned(false);
                }
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the cached system count from going below zero, then stores it and broadcasts so other
     * screens update their badges.
     */
    private void decrementUnreadCount() {
        UnreadCount unreadCount = app.getCacheManager().getUnreadCount();
        if (unreadCount.systemCount > 0) {
            unreadCount.systemCount--;
        }
        app.getCacheManager().setUnreadCount(unreadCount);
        app.getSessionManager().notifyEvent("ACTION_MESSAGE_COUNT_CHANGED", null, null);
    }

    private void deleteMessage(Message message) {
        showLoadingDialog();
        // The 2 passed here and to readMessage selects the system message kind in the service
        // call.
        app.getConfigManager().getUserService().deleteMessage(message.id, 2, this);
    }

    private void markMessageRead(Message message) {
        showLoadingDialog();
        app.getConfigManager().getUserService().readMessage(message.id, 2, this);
    }

    public void onRetry() {
        tryAutoRefresh();
    }

    @Override
    public void onDestroyView() {
        if (adapterWrapper!=null) {
            adapterWrapper.release();
            adapterWrapper=null;
        }
        if (loadStateHelper!=null) {
            loadStateHelper.release();
            loadStateHelper=null;
        }
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView=null;
        }
        if (adapter!=null) {
            AdapterUtils.release(adapter);
            adapter=null;
        }

        messageAdapter = null;
        layoutManager=null;
        super.onDestroyView();
        // Set after the super call so a recreated view loads again the next time it becomes
        // visible.
        needsRefresh = true;
        isViewCreated = false;
    }
    public void updateItem(int position) {
        messageAdapter.notifyItemChanged(position);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the fragment instead of using the argument directly.
        if (this.getUserVisibleHint()) {
            this.isVisibleToUser = true;
            tryAutoRefresh();
        } else {
            this.isVisibleToUser = false;
        }
    }

    /**
     * Clearing needsRefresh before autoRefresh keeps repeated visibility changes from starting
     * several loads.
     */
    private void tryAutoRefresh() {
        if (isViewCreated &&
                isVisibleToUser &&
                needsRefresh) {
            needsRefresh = false;
            refreshView.setRefreshingDelayed(300);
        }
    }

    private void loadMessages(boolean isRefresh, long startIndex) {
        this.isRefresh = isRefresh;
        this.startIndex = startIndex;
        // Type 1 fetches newer items before the anchor and type 2 fetches older ones after it. An
        // empty list gives anchor 0, which onSuccess treats as a full reload.
        app.getConfigManager().getUserService().getMessageList(isRefresh ? 1 : 2,
                startIndex, this);
    }

    /**
     * Returns the startIndex of the first item when first is true, otherwise of the last item, or
     * 0 when there is nothing to anchor on.
     */
    private long getEdgeStartIndex(boolean first) {
        long startIndex = 0;
        if (messageAdapter != null &&
                messageAdapter.getItems().size() > 0) {
            List<Message> list = messageAdapter.getItems();
            startIndex = first ? list.get(0).startIndex : list.get(list.size() - 1).startIndex;
        }
        return startIndex;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        clearPinnedFlags();
        loadMessages(true, getEdgeStartIndex(true));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        clearPinnedFlags();
        loadMessages(false, getEdgeStartIndex(false));
    }

    @Override
    public void onAction(ActionTypes actionType, Object data) {

    }

    @Override
    public void onActionResult(ActionTypes actionType, Object data, Object result) {
        // The reply can arrive after the fragment has been detached; touching views then would
        // crash.
        if (getActivity() == null) {
            return;
        }
        switch (actionType) {
            case TYPE_NEWMESSAGE_SYSTEM:
                refreshView.onRefreshComplete();
                List<Message> list = (List<Message>) result;
                if (list != null) {
                    if (isRefresh) {
                        // Refresh from 0 replaces the list and reopens paging; with an anchor it
                        // prepends newer items instead.
                        if (startIndex == 0) {
                            messageAdapter.replaceItems(list);
                            refreshView.setNoMoreData(false);
                        } else {
                            messageAdapter.prependItems(list);
                        }
                    } else {
                        messageAdapter.appendItems(list);
                        // A page shorter than 10 means the end has been reached; 10 is taken to be
                        // the page size.
                        refreshView.setNoMoreData(list.size() < 10);
                    }
                    messageAdapter.notifyDataSetChanged();
                }
                // Pull-up is enabled only once at least a full page is shown, and it is never
                // turned off again here.
                if (messageAdapter.getItemCount() >= 10) {
                    refreshView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                updateEmptyView(0);
                break;
            case TYPE_NEWMESSAGE_DELETE:
                dismissLoadingDialog();
                // The message is found by index, so the list must not have changed since the
                // request was sent.
                Message message = messageAdapter.getItems().get(deletePosition);
                // Deleting an unread message also lowers the unread count, otherwise the badge
                // would keep counting it.
                if (!message.isRead) {
                    message.isRead = true;
                    decrementUnreadCount();
                }
                messageAdapter.getItems().remove(message);
                messageAdapter.notifyDataSetChanged();
                updateEmptyView(0);
                // If that was the last item, reload so the user is not left on an empty list.
                refreshIfEmpty();
                showToastRes(R.string.delete_success);
                break;
            case TYPE_NEWMESSAGE_READ:
                dismissLoadingDialog();
                Message message2 = messageAdapter.getItems().get(readPosition);
                // Sets the flag on the same object as message2; this path decrements and
                // broadcasts, and decrementUnreadCount has already broadcast once.
                messageAdapter.getItems().get(readPosition).isRead = true;
                decrementUnreadCount();
                if (message2.isPinned()) {
                    message2.setPinned(false);
                }
                messageAdapter.notifyDataSetChanged();
                app.getSessionManager().notifyEvent("ACTION_MESSAGE_COUNT_CHANGED", null, null);
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errCode, String errMsg, Object result) {
        if (getActivity() == null) {
            return;
        }
        switch (actionType) {
            case TYPE_NEWMESSAGE_SYSTEM:
                refreshView.onRefreshComplete();
                updateEmptyView(errCode);
                break;
            case TYPE_NEWMESSAGE_DELETE:
                dismissLoadingDialog();
                // 9000 is the code this class treats as no network.
                if (errCode == 9000) {
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    showToastText(TextUtils.isEmpty(errMsg) ? getString(R.string.server_err) : errMsg);
                }
                break;
            case TYPE_NEWMESSAGE_READ:
                dismissLoadingDialog();
                if (errCode == 9000) {
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    showToastText(TextUtils.isEmpty(errMsg) ? getString(R.string.server_err) : errMsg);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                // 重新加载
                if (!NetworkUtils.getInstance().isConnected()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }
                noDataLayout.setVisibility(View.GONE);
                // Skips a second start while a refresh is already running.
                if (!refreshView.isRefreshing())
                    refreshView.setRefreshing();
                break;
        }
    }
    private void refreshIfEmpty() {
        if (messageAdapter != null && messageAdapter.getItems().size() == 0) {
            refreshView.setRefreshing();
        }
    }
    /**
     * errCode 0 means success. With items shown only a network toast appears; with none, the text
     * names the cause and only the no-network state can be tapped to retry.
     */
    private void updateEmptyView(int errCode) {
        if (messageAdapter != null && messageAdapter.getItems().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            if (errCode == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setClickable(errCode == 9000);

            if (errCode == 9000) {
                noDataText.setText(getString(R.string.no_net_tip));
            } else if (errCode == 0) {
                noDataText.setText(getString(R.string.no_notifycation_tip));
            } else {
                noDataText.setText(getString(R.string.no_server_tip));
            }
        }
    }
}
