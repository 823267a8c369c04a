/*
 * Lists the dynamics returned by loadStarDynamics in a pull-to-refresh RecyclerView, below a
 * publish header and a no-data header. Loading waits until the view is built, the fragment is
 * visible and no load has run yet for this view. Each pull asks for a page anchored at the first
 * or last row's startIndex, and onActionResult merges the reply. A delete stores deletePosition,
 * goes through a bottom dialog built once and removes the row on success. A successful send-note
 * result sets needRefresh, which onResume turns into one fresh load.
 */
package com.caltetia.yaya.module.my.fragment;

import app.AppManager;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.caltetia.yaya.module.common.SendNoteActivity;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;
import com.caltetia.yaya.module.common.holder.NoDataHolder;
import com.caltetia.yaya.module.common.holder.PublishHolder;

import java.util.List;

public class MyDynamicFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions, CommonDynamicViewHolder.OnMoreClickListener{

    /**
     * Request code passed when the publish header opens SendNoteActivity. onActivityResult matches
     * it to read the needRefresh extra.
     */
    public final static int REQUEST_CODE_SEND_NOTE = 2;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;

    private HeaderFooterAdapter listAdapter;
    private DynamicAdapter dynamicAdapter;
    private PublishHolder publishView;
    private NoDataHolder noDataView;

    /**
     * Set from a successful send-note result and consumed in onResume, which clears it and starts
     * a single refresh.
     */
    private boolean needRefresh;
    private boolean viewCreated;
    private boolean visibleToUser;
    /**
     * Together with viewCreated and visibleToUser, this gates loadDataIfReady. It starts true and
     * is set true again in onDestroyView, so a recreated view loads again.
     */
    private boolean needLoad = true;

    /**
     * Set by onMoreClick. deleteDynamic reads it for the id, and the success reply reads it again
     * to remove whatever row sits at this index then.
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
        refreshView = (PullToRefreshRecyclerView)findViewById(R.id.pull_to_refresh_recyclerview);
        // Only pull-down works at first. onActionResult switches the mode to BOTH once ten or more
        // rows are held, which turns on pull-up paging.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        dynamicAdapter = new DynamicAdapter(context, this, 5);
        listAdapter = new HeaderFooterAdapter(dynamicAdapter);
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

        // The publish header is added first, so it sits above the no-data header. Its click goes
        // to onClick's publish_layout case.
        publishView = new PublishHolder(context, mInflater, recyclerView);
        publishView.setText(R.string.publish_dnyamic);
        publishView.setVisibility(View.VISIBLE);
        publishView.setOnClickListener(this);
        listAdapter.addHeaderView(publishView.rootView);

        // The no-data header starts hidden, and only updateEmptyView and the reload paths change
        // its visibility.
        noDataView = new NoDataHolder(R.layout.no_data_layout, context, mInflater, recyclerView);
        noDataView.setOnClickListener(this);
        noDataView.setVisibility(View.GONE);
        listAdapter.addHeaderView(noDataView.rootView);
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

    private void loadDataIfReady() {
        // needLoad is cleared before starting, so later visibility changes don't reload this view.
        // The refresh starts on the view after 300 ms, and the request itself goes out from
        // onPullDownToRefresh.
        if (viewCreated && visibleToUser && needLoad) {
            needLoad = false;
            refreshView.setRefreshingDelayed(300);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing needRefresh first means one send-note result causes one reload. The empty
        // header is hidden first so it doesn't stay up during loading, and no refresh is started
        // while one is running.
        if (needRefresh) {
            needRefresh = false;
            noDataView.setVisibility(View.GONE);
            if(!refreshView.isRefreshing()){
                refreshView.setRefreshingDelayed(300);
            }
        }
    }

    /**
     * isRefresh and startIndex tell onActionResult how to merge the reply. Type 1 requests a
     * pull-down page and type 2 a pull-up page.
     */
    private void loadDynamics(boolean pullDownToRefresh, long startIndex) {
        this.isRefresh = pullDownToRefresh;
        this.startIndex = startIndex;
        AppManager.getInstance().getConfigManager().getUserService().loadStarDynamics(startIndex, pullDownToRefresh ? 1 : 2, this);
    }

    /**
     * 获取边缘id
     */
    private long getEdgeStartIndex(boolean getStart) {
        // Gives 0 for a missing or empty list, otherwise the first or last row's startIndex. For
        // example, rows with startIndex 50 down to 41 give 50 for a pull-down and 41 for a
        // pull-up.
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
                    // With no network the tap only shows a toast. Otherwise the no-data header
                    // hides at once and a refresh starts unless one is already running.
                    if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                        showToastRes(R.string.no_network_to_remind);
                    } else {
                        /* 在点击reload，立即隐藏无数据视图 **/
                        noDataView.setVisibility(View.GONE);
                        if(!refreshView.isRefreshing()){
                            refreshView.setRefreshing();
                        }
                    }
                    break;
                case R.id.publish_layout:
                    // REQUEST_CODE_SEND_NOTE is the code that onActivityResult checks for before
                    // reading needRefresh.
                    SendNoteActivity.startWithType(activity, 1, REQUEST_CODE_SEND_NOTE);
                    break;
            }
        }
    }

    @Override
    public void onMoreClick(int position) {
        // This must be set before the dialog opens, because deleteDynamic later reads the row at
        // this index.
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
            case TYPE_STAR_DYNAMIC:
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
                        // A pull-up page with fewer than 10 rows marks the end: 4 rows sets
                        // no-more-data, while 10 rows leaves paging on.
                        refreshView.setNoMoreData(dynamics.size() < 10);
                    }
                    listAdapter.notifyDataSetChanged();
                }
                // This check runs even when the reply is null. Nothing in this class sets the mode
                // back until initViews runs again.
                if (listAdapter.getCount() >= 10) {
                    refreshView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                updateEmptyView(0);
                break;
            case TYPE_STAR_DYNAMIC_DELETE:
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
            case TYPE_STAR_DYNAMIC:
                refreshView.onRefreshComplete();
                // The error code decides the empty-state icon. When rows are present, only 9000
                // produces a toast.
                updateEmptyView(errorCode);
                break;
            case TYPE_STAR_DYNAMIC_DELETE:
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
     * Scans the wrapped adapter's items in order and changes only the first Dynamic whose moudleId
     * and id both match. For example, commentNum 2 on a match at index 0 becomes 3, and only item
     * 0 is redrawn.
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
     * When the list is empty or absent, the holder shows an icon picked by code: 9000 gives
     * no-network plus a tappable reload, 0 gives no-content, and any other code gives the error
     * icon. When rows exist, the holder hides and only 9000 produces a toast.
     */
    private void updateEmptyView(int errorCode) {
        if (listAdapter == null || listAdapter.getItems().size() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setClickable(errorCode == 9000);
            if (errorCode == 9000) {
                noDataView.setImageResource(R.drawable.icon_no_net);;
            }
            else if (errorCode == 0) {
                noDataView.setImageResource(R.drawable.icon_no_content);
            } else {
                noDataView.setImageResource(R.drawable.icon_error);
            }
        } else {
            noDataView.setVisibility(View.GONE);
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
            customView.findViewById(R.id.btn_ok).setOnClickListener(new MyDynamicConfirmListener(MyDynamicFragment.this));
            customView.findViewById(R.id.btn_cancel).setOnClickListener(new MyDynamicDismissListener(MyDynamicFragment.this));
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
        AppManager.getInstance().getConfigManager().getUserService().deleteStarDynamic(dynamic.id, this);
    }

    private void checkEmptyAfterDelete() {
        if (listAdapter != null) {
            if (listAdapter.getItems().size() == 0) {
                // A delete that empties the list starts a refresh, which reloads from index 0.
                refreshView.setRefreshing();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG,"--= MyDynamicFragment  resultCode="+resultCode+"-requestCode="+requestCode);
        // Only RESULT_OK with REQUEST_CODE_SEND_NOTE and a non-null Intent updates needRefresh,
        // and the extra defaults to false. Android delivers this before onResume, which acts on
        // the flag.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SEND_NOTE:
                    if(data != null){
                        needRefresh = data.getBooleanExtra("needRefresh",false);
                    }
                    break;
            }
        }
    }

}
