/*
 * Lists the dynamics returned by loadGameDynamics in a pull-to-refresh RecyclerView. Loading waits
 * until the view is built, the fragment is visible and no load has run yet for this view. Each
 * pull then asks for a page anchored at the first or last row's startIndex, and onActionResult or
 * onActionError merges the reply and updates the no-data header. onMoreClick stores deletePosition
 * and opens a bottom dialog that is built once, and a successful delete reply removes that row.
 */
package com.caltetia.yaya.module.my.fragment;

import app.AppManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import app.adapters.DynamicAdapter;
import app.image.ImageDisplay;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.BottomDialog;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;

import java.util.List;

public class GameTopicFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions, CommonDynamicViewHolder.OnMoreClickListener{

    private final static String TAG = "GameTopicFragment";

    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private HeaderFooterAdapter listAdapter;
    private DynamicAdapter dynamicAdapter;
    private View noDataLayout;
    private ImageView noDataIcon;

    /**
     * viewCreated, visibleToUser and needLoad together gate loadDataIfReady. needLoad starts true,
     * and onDestroyView clears viewCreated and sets needLoad true again, so a recreated view loads
     * once more.
     */
    private boolean viewCreated;
    private boolean visibleToUser;
    private boolean needLoad = true;
    /**
     * Set by onMoreClick. deleteDynamic reads it to pick the id, and the success reply reads it
     * again to remove the row at whatever index it holds at that moment.
     */
    private int deletePosition;

    BottomDialog deleteDialog;

    @Override
    public void setContentView() {
        // onDestroyView undoes this registration, and the two calls must stay paired.
        app.getSessionManager().addEventListener(this);
        setContentView(R.layout.fragment_my_dynamic);
    }

    @Override
    public void onDestroyView() {
        app.getSessionManager().removeEventListener(this);
        super.onDestroyView();
        viewCreated = false;
        needLoad = true;
    }

    @Override
    public void initViews() {
        Logger.i(TAG, "findView()...");
        refreshView = (PullToRefreshRecyclerView)findViewById(R.id.pull_to_refresh_recyclerview);
        // Only pull-down works at first. onActionResult switches the mode to BOTH once ten or more
        // rows are held, which turns on pull-up paging.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        dynamicAdapter = new DynamicAdapter(context, this, 10, CommonDynamicViewHolder.ImageType.NORMAL);
        listAdapter = new HeaderFooterAdapter(dynamicAdapter);
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

        // Inflating with recyclerView as root and attachToRoot false gives the layout the list's
        // layout params without adding it there. The layout is then wrapped in a full-width
        // LinearLayout that becomes a header, starts hidden and is shown only by updateEmptyView.
        View view = new LinearLayout(context);
        ((LinearLayout)view).addView(mInflater.inflate(R.layout.no_data_layout, recyclerView, false));
        noDataLayout = view.findViewById(R.id.no_data_layout);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noDataLayout.setOnClickListener(this);
        noDataLayout.setVisibility(View.GONE);
        noDataIcon = (ImageView) noDataLayout.findViewById(R.id.no_data_icon);
        listAdapter.addHeaderView(view);

        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        recyclerView.addItemDecoration(new GameTopicSpacingDecoration(this));

        viewCreated = true;
    }

    @Override
    public void initData() {
        // initData and setUserVisibleHint can arrive in either order, so both call
        // loadDataIfReady, and whichever comes last starts the load.
        loadDataIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            loadDataIfReady();
        } else {
            visibleToUser = false;
        }
    }

    /**
     * needLoad is cleared before starting, so later visibility changes don't reload this view. The
     * refresh starts on the view after 300 ms, and the request itself goes out from
     * onPullDownToRefresh.
     */
    private void loadDataIfReady() {
        if (viewCreated && visibleToUser && needLoad) {
            needLoad = false;
            refreshView.setRefreshingDelayed(300);
        }
    }

    /**
     * isRefresh and startIndex tell onActionResult how to merge the reply. Type 1 requests a
     * pull-down page and type 2 a pull-up page.
     */
    private void loadDynamics(boolean pullDownToRefresh, long startIndex) {
        this.isRefresh = pullDownToRefresh;
        this.startIndex = startIndex;
        AppManager.getInstance().getConfigManager().getUserService().loadGameDynamics(startIndex, pullDownToRefresh ? 1 : 2, this);
    }

    /**
     * 获取边缘id
     * @param getStart 是否是起始边缘, true: 是, false: 结束边缘
     */
    private long getEdgeStartIndex(boolean getStart) {
        // Example: rows whose startIndex runs from 120 down to 101 give 120 for a pull-down and
        // 101 for a pull-up. An empty list gives 0, which onActionResult treats as a full reload.
        long index = 0;
        if (listAdapter != null && listAdapter.getCount() > 0) {
            List<Dynamic> dynamics = listAdapter.getItems();
            index = getStart ? dynamics.get(0).startIndex : dynamics.get(dynamics.size() - 1).startIndex;
        }
        return index;
    }

    @Override
    public void onClick(View v) {
        if (!UrlUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.no_data_layout:
                    if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                        showToastRes(R.string.no_network_to_remind);
                    } else {
                        /* 在点击reload，立即隐藏无数据视图 **/
                        noDataLayout.setVisibility(View.GONE);
                        if(!refreshView.isRefreshing()){
                            refreshView.setRefreshing();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onMoreClick(int position) {
        deletePosition = position;
        showDeleteDialog();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadDynamics(true, getEdgeStartIndex(true));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadDynamics(false, getEdgeStartIndex(false));
    }

    @Override
    public void onAction(ActionTypes type, Object data) {
    }

    @Override
    public void onActionResult(ActionTypes type, Object data, Object object) {
        switch (type) {
            case TYPE_GAME_DYNAMIC:
                refreshView.onRefreshComplete();
                List<Dynamic> dynamics = object == null ? null : (List<Dynamic>) object;
                if (dynamics != null) {
                    if (this.isRefresh) { // 下拉刷新
                        // A pull-down anchored at 0 replaces every row and clears no-more-data. A
                        // pull-down anchored at an existing row prepends the new rows through the
                        // wrapped adapter.
                        if (startIndex == 0) {
                            listAdapter.replaceItems(dynamics);
                            refreshView.setNoMoreData(false);
                        } else {
                            listAdapter.getWrappedAdapter().prependItems(dynamics);
                        }
                    } else { // 上拉加载更多,结果追加
                        listAdapter.appendItems(dynamics);
                        // A pull-up page shorter than 10 rows marks the end: 7 rows sets
                        // no-more-data, while exactly 10 leaves paging on.
                        refreshView.setNoMoreData(dynamics.size() < 10);
                    }
                    listAdapter.notifyDataSetChanged();
                }
                if (listAdapter.getCount() >= 10) {
                    refreshView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                updateEmptyView(0);
                break;
            case TYPE_GAME_DYNAMIC_DELETE:
                dismissLoadingDialog();
                // Removes the row by its stored index, not by id, then redraws. If the list is now
                // empty, checkEmptyAfterDelete starts a fresh load.
                listAdapter.getItems().remove(deletePosition);
                listAdapter.notifyDataSetChanged();
                showToastRes(R.string.delete_success);
                checkEmptyAfterDelete();
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errorCode, String errorMessage, Object data) {
        switch (type) {
            case TYPE_GAME_DYNAMIC:
                refreshView.onRefreshComplete();
                updateEmptyView(errorCode);
                break;
            case TYPE_GAME_DYNAMIC_DELETE:
                dismissLoadingDialog();
                // Code 9000 gets the no-network toast. Any other failure shows the server message,
                // or a fixed fallback text when that message is empty, and the row stays in the
                // list.
                if (errorCode == 9000) {
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    showToastText(StringUtils.isEmpty(errorMessage) ? "删除失败" : errorMessage);
                }
                break;
        }
    }

    @Override
    public void onActionChanged(String action, Object t, Object newValues) {
        // Only PraiseParam payloads with null newValues are handled: a praise change adds 1 to
        // praiseNum, a comment change adds 1 to commentNum, and other actions are ignored.
        if (t != null && t instanceof PraiseArea.PraiseParam) {
            PraiseArea.PraiseParam params = (PraiseArea.PraiseParam)t;
            Logger.i(TAG, String.format("action=%s, moudleId=%d, dynamicId=%d", action, params.moudleId, params.dynamicId));
            if (newValues == null) {
                if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
                    updatePraise(params.moudleId, params.dynamicId, 1, 0);
                } else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
                    updatePraise(params.moudleId, params.dynamicId, 0, 1);
                }
            }
        }
    }

    /**
     * Changes only the first Dynamic whose moudleId and id both match. For example, a match at
     * index 3 with praiseNum 4 becomes 5, and only item 3 is redrawn. If nothing matches, nothing
     * changes.
     */
    private void updatePraise(int moudleId, long dynamicId, int praise, int comment) {
        if (listAdapter != null) {
            int size = listAdapter.getWrappedAdapter().getItemCount();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (listAdapter.getWrappedAdapter().getItem(i) instanceof Dynamic) {
                        Dynamic dynamic = (Dynamic)listAdapter.getWrappedAdapter().getItem(i);
                        if (dynamic.moudleId == moudleId && dynamic.id == dynamicId) {
                            dynamic.praiseNum += praise;
                            dynamic.commentNum += comment;
                            listAdapter.notifyContentItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * When the list is empty or absent, the header shows with an icon picked by code: 9000 gives
     * the no-network icon and a header that can be tapped to reload, 0 gives no-content, and any
     * other code gives the error icon. When rows exist, the header hides and only 9000 produces a
     * toast.
     */
    private void updateEmptyView(int errorCode) {
        if (listAdapter == null || listAdapter.getItems().size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setClickable(errorCode == 9000);
            if (errorCode == 9000) {
                noDataIcon.setImageResource(R.drawable.icon_no_net);;
            }
            else if (errorCode == 0) {
                noDataIcon.setImageResource(R.drawable.icon_no_content);
            } else {
                noDataIcon.setImageResource(R.drawable.icon_error);
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
            if (errorCode == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        }
    }

    /**
     * The dialog and its button listeners are built once and reused, and show is skipped while the
     * dialog is already on screen.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            View customView = mInflater.inflate(R.layout.dialog_simple_sure_layout, null);
            deleteDialog = new BottomDialog(activity, customView, true);
            deleteDialog.initViews();
            ((TextView)customView.findViewById(R.id.title_txt)).setText(R.string.sure_delete_dnyamic);
            customView.findViewById(R.id.btn_ok).setOnClickListener(new GameTopicConfirmListener(GameTopicFragment.this));
            customView.findViewById(R.id.btn_cancel).setOnClickListener(new GameTopicDismissListener(GameTopicFragment.this));
        }
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    /** 删除动态 **/
    final void deleteDynamic() {
        // Both delete branches of onActionResult and onActionError dismiss this loading dialog.
        // The row stays in the list until the success reply removes it.
        showLoadingDialog();
        Dynamic dynamic = (Dynamic) listAdapter.getItems().get(deletePosition);
        AppManager.getInstance().getConfigManager().getUserService().deleteGameDynamic(dynamic.id, this);
    }

    private void checkEmptyAfterDelete() {
        if (listAdapter != null) {
            if (listAdapter.getItems().size() == 0) {
                refreshView.setRefreshing();
            }
        }
    }

}
