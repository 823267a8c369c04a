/*
 * Shows a pull-to-refresh list of reply notifications with a lazy first load and cursor paging.
 * loadIfReady waits for both a built view and visibility, and requestPage stores isRefresh and
 * startIndex so that onActionResult can replace, prepend or append the returned items. From
 * setContentView until onDestroyView the fragment also receives session change events, which raise
 * the praise or comment count of a matching Dynamic item in place. Results and errors both end in
 * updateEmptyView, which toggles an empty-state header inside the list.
 */
package com.caltetia.yaya.module.my.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.MessageReply;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

import java.util.List;

import com.caltetia.yaya.module.my.adapter.NoticeAdapter;
import app.image.ImageDisplay;

/**
 * 帖子回复
 */
public class ReplyNoticeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener,
        ChangeActions {
    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    @Override
    public void setContentView() {
        // Paired with removeEventListener in onDestroyView, which runs before the view is torn
        // down.
        app.getSessionManager().addEventListener(this);
        setContentView(R.layout.common_recyclerview_layout);
    }

    private boolean isVisibleToUser;
    private boolean needsLoad = true;
    private boolean viewCreated;
    @Override
    public void onDestroyView() {
        app.getSessionManager().removeEventListener(this);
        super.onDestroyView();
        // Re-arms the one-shot load so the next view built for this fragment fetches its first
        // page again.
        this.needsLoad = true;
        this.viewCreated = false;
    }

    private HeaderFooterAdapter adapter;
    private NoticeAdapter noticeAdapter;

    @Override
    public void initViews() {
        refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        noticeAdapter = new NoticeAdapter(context);
        // Wrapping noticeAdapter lets the empty-state view sit in the list as a header. Prepending
        // and the count updates work on the wrapped adapter directly.
        adapter = new HeaderFooterAdapter(noticeAdapter);
        recyclerView.setAdapter(adapter);
        LinearLayout ll = new LinearLayout(context);
        // The no-data layout is inflated with recyclerView as parent only for its layout params.
        // It is then hosted in a full-width LinearLayout that becomes the list's header, so it
        // scrolls inside the refresh layout.
        View noRemindLayout = mInflater.inflate(R.layout.no_data_layout, recyclerView, false);
        ll.addView(noRemindLayout);
        noDataLayout = ll.findViewById(R.id.no_data_layout);
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        noDataLayout.setOnClickListener(this);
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
        // initData and setUserVisibleHint can run in either order, so whichever call makes the
        // last condition true starts the load. Clearing needsLoad first stops later visibility
        // changes from loading again.
        if (viewCreated && isVisibleToUser && needsLoad) {
            needsLoad = false;
            // Starts the refresh after 300 ms instead of requesting directly, so the first page
            // arrives through the same path as a pull-down.
            refreshLayout.setRefreshingDelayed(300);
        }
    }

    private void requestPage(boolean refresh, long startIndex) {
        // Both fields are read in onActionResult to decide how to merge the result; a newer call
        // overwrites them.
        this.isRefresh = refresh;
        this.startIndex = startIndex;
        // The service is given 1 for a refresh and 2 for further items. The answer returns as
        // TYPE_NEWMESSAGE_REPLY.
        app.getConfigManager().getUserService().requestReplyMessages(refresh ? 1 : 2, startIndex, ReplyNoticeFragment.this);
    }

    private long getBoundaryIndex(boolean isRefresh) {
        long returnVal = 0;
        // With an empty list the cursor stays 0, which onActionResult treats as a full reload.
        if (adapter != null && adapter.getCount() > 0) {
            List<MessageReply> data = adapter.getItems();
            // A refresh uses the first item's startIndex and a load-more uses the last item's. For
            // example, 80, 70 and 60 give 80 for a pull-down and 60 for a pull-up.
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
    public void onAction(ActionTypes type, Object extra) {

    }

    @Override
    public void onActionResult(ActionTypes type, Object extra, Object data) {
        // Results that arrive after the fragment has left its activity are dropped.
        if (getActivity() == null) {
            return;
        }
        switch (type) {
            case TYPE_NEWMESSAGE_REPLY:
                // The indicator is stopped before the data check, so a null result still ends the
                // refresh.
                refreshLayout.onRefreshComplete();
                List<MessageReply> dataList = data == null ? null : (List<MessageReply>) data;
                if (dataList != null) {
                    if (isRefresh) {
                        // A cursor of 0 means the list was empty when the request was made. The
                        // result then becomes the whole list, and paging is re-enabled.
                        if (startIndex == 0) {
                            adapter.replaceItems(dataList);
                            refreshLayout.setNoMoreData(false);
                        } else {
                            // A nonzero cursor on refresh asks for items ahead of the current
                            // first one, so they go in front.
                            adapter.getWrappedAdapter().prependItems(dataList);
                        }
                    } else {
                        adapter.appendItems(dataList);
                        // A page shorter than 10 is taken as the end. For example, 4 items stop
                        // further loading, while 10 keep it available.
                        refreshLayout.setNoMoreData(dataList.size() < 10);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Pull-up loading is switched on once at least 10 items are held; before that the
                // mode set in initViews allows only pull-down.
                if (adapter.getCount() >= 10) {
                    refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
                }
                updateEmptyView(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes type, int statusCode, String reasonPhrase, Object extra) {
        // 该功能需要在界面销毁之后失效
        if (getActivity() == null) {
            return;
        }
        switch(type) {
            case TYPE_NEWMESSAGE_REPLY:
                refreshLayout.onRefreshComplete();
                updateEmptyView(statusCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionChanged(String action, Object object, Object extral) {
        if (object != null && object instanceof PraiseArea.PraiseInfo) {
            PraiseArea.PraiseInfo praiseInfo = (PraiseArea.PraiseInfo) object;
            Logger.i(TAG, String.format("action=%s, moudleId=%d, dynamicId=%d",
                    action, praiseInfo.moudleId, praiseInfo.dynamicId));
            // Only events with a null extral are applied. A praise change adds one praise, a
            // comment change adds one comment, and any other action is ignored.
            if (extral == null) {
                if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
                    updateDynamicCounts(praiseInfo.moudleId, praiseInfo.dynamicId, 1, 0);
                } else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
                    updateDynamicCounts(praiseInfo.moudleId, praiseInfo.dynamicId, 0, 1);
                }
            }
        }
    }

    private void updateDynamicCounts(int moudleId, long dynamicId, int praiseNum, int commentNum) {
        if (adapter != null) {
            // Scans the wrapped adapter, whose indexes do not count the header view added in
            // initViews.
            int count = adapter.getWrappedAdapter().getItemCount();
            if (count > 0) {
                for (int i=0; i<count; i++) {
                    if (adapter.getWrappedAdapter().getItem(i) instanceof Dynamic) {
                        Dynamic dynamic = (Dynamic) adapter.getWrappedAdapter().getItem(i);
                        // An item matches only when both moudleId and id agree. The first match is
                        // updated and the scan stops.
                        if (dynamic.moudleId == moudleId && dynamic.id == dynamicId) {
                            dynamic.praiseNum += praiseNum;
                            dynamic.commentNum += commentNum;
                            // Passes the wrapped adapter's index i, which does not include the
                            // header row, to notifyContentItemChanged.
                            adapter.notifyContentItemChanged(i);
                            return;
                        }
                    }
                }
            }
        }
    }

    private void updateEmptyView(int status) {
        if (adapter == null || adapter.getItems().size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            // Tapping to retry is allowed only for status 9000, which also selects no_net_tip.
            // Status 0 selects no_notifycation_tip, and any other status selects no_server_tip.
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
