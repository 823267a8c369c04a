/*
 * Shows one date range's interact items in a pull-to-refresh list, with a full-height empty-state
 * header for no data, no network or errors. Loading goes through the app's interact service, with
 * this fragment as its ServiceListener. Results arrive in onActionResult or onActionError, which
 * end the refresh, rebind the adapter and update the empty view. When an owning
 * InteractListActivity is set, it hides its progress indicator on replies and receives date-label
 * results. Returning from the web detail screen patches the tapped item in place.
 */
package com.caltetia.yaya.module.discover.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshListView;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.common.bean.InteractDateLabel;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.discover.activity.InteractListActivity;

import app.AppManager;

import app.image.ImageDisplay;

import app.discover.InteractAdapter;

import java.util.List;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;

/**
 * @Title 一起玩列表项Fragment
 */
public class InteractItemFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> ,ServiceListener {

    /**
     * Package-private so InteractItemRefreshTask can put the list into its pre-refresh state
     * directly.
     */
    PullToRefreshListView listView;

    private View noDataView;

    private ImageView noDataIcon;

    private InteractAdapter adapter;

    /**
     * True from the moment a list request is issued until its reply; postLoadDataDelayed posts
     * nothing while it is set.
     */
    private boolean requesting = false;

    /**
     * Supplies the start and end dates sent to the service; while null, requestData ends the
     * refresh without contacting the service.
     */
    private InteractDateLabel dateLabel;

    /**
     * Read only in initData: when true, the first bind is followed by a progress display and a
     * request.
     */
    private boolean needsRefresh = false;

    /**
     * Null when the no-argument constructor is used; each use below is null-checked first.
     */
    private InteractListActivity listActivity;

    public void setNeedsRefresh(boolean value) {
        this.needsRefresh = value;
    }

    /**
     * Leaves listActivity and dateLabel null, so refreshes from an instance built this way never
     * reach the service.
     */
    public InteractItemFragment() {

    }

    public InteractItemFragment(InteractListActivity _listActivity,InteractDateLabel _dateLabel) {
        listActivity = _listActivity;
        dateLabel = _dateLabel;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_interact_item_layout);
    }

    @Override
    public void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);
        // The empty-state layout is wrapped and added as a list header, so it appears inside the
        // pull-to-refresh list rather than beside it.
        LinearLayout headerLayout = new LinearLayout(activity);
        headerLayout.addView(mInflater.inflate(R.layout.no_data_layout, null));
        noDataView = headerLayout.findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) headerLayout.findViewById(R.id.no_data_icon);
        // The height is the screen height minus 190dp. For example, a 1920px screen at 3x density
        // gives 1920 - 570 = 1350px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(activity) - DisplayUtils.dip2px(activity, 190.0F));
        noDataView.setLayoutParams(params);
        noDataView.setVisibility(View.GONE);
        // Tapping the empty view retries the load through onClick.
        noDataView.setOnClickListener(this);
        listView.getRefreshableView().addHeaderView(headerLayout);
    }

    @Override
    public void initData() {
        // Binding null first creates and attaches the adapter, so later replies only replace its
        // items.
        bindListData(null);
        if (needsRefresh) {
            if (listActivity != null) {
                listActivity.showProgress();
            }
            requestData();
        }
    }

    /**
     * Posts a refresh task to the main handler after delayMillis. Nothing is posted before
     * initViews has created listView, or while a request is outstanding. The check runs only at
     * posting time.
     */
    public void postLoadDataDelayed(int delayMillis) {
        if (!requesting && listView != null) {
            AppManager.mainHandler.postDelayed(new InteractItemRefreshTask(this), delayMillis);
        }
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                // With no network only a toast is shown; otherwise the empty view is hidden and
                // the list is put into its refreshing state.
                if(!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                }else{
                    noDataView.setVisibility(View.GONE);
                    listView.setRefreshing();
                }
                break;

        }
    }

    /**
     * @Title 绑定列表数据
     */
    private void bindListData(List<Interact> list) {
        // The adapter and the image-display scroll listener are installed once; later calls reuse
        // the adapter and notify it of the new items.
        if (adapter == null) {
            adapter = new InteractAdapter(activity);
            adapter.replaceItems(list);
            listView.setOnScrollListener(ImageDisplay.getScrollListener());
            listView.setAdapter(adapter);
        } else {
            adapter.replaceItems(list);
            adapter.notifyDataSetChanged();
        }
    }

    // 9000 对应无网络
    private void updateEmptyView(int status) {
        // With an empty list, status 0 shows the no-data icon and any status other than 0 or 9000
        // shows the error icon. With rows present, the empty view is hidden and only 9000 raises a
        // toast.
        if (adapter == null || adapter.getCount() <= 0) {
            noDataView.setVisibility(View.VISIBLE);
            if (status == 9000) {
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            } else if (status == 0) {
                noDataIcon.setImageResource(R.drawable.icon_no_active);
            } else {
                noDataIcon.setImageResource(R.drawable.icon_error);
            }
        } else {
            noDataView.setVisibility(View.GONE);
            if (status == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        }
    }

    /**
     * @Title 获取活动数据
     */
    public void requestData() {
        // Before initViews there is no list to refresh, so the call does nothing.
        if (listView == null ) {
            return;
        }
        // Without a date label or app object, the refresh spinner is stopped and the empty view
        // updated, and requesting stays false.
        if(dateLabel == null || app == null) {
            listView.onRefreshComplete();
            updateEmptyView(NetworkUtils.getInstance().isNetworkAvailable()?9000:-1);
            return;
        }
        // Set before the request is issued and cleared when its result or error arrives.
        requesting = true;
        app.getConfigManager().getInteractService().loadInteractListByDate(dateLabel.startDate, dateLabel.endDate, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only a label flagged isMakeData, with an owning activity, reloads the date labels; that
        // reply goes on to the activity. Every other pull reloads this fragment's list.
        if(dateLabel != null && listActivity != null && dateLabel.isMakeData) {
            app.getConfigManager().getInteractService().loadDateLabels(this);
        }else{
            requestData();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onAction(ActionTypes type, Object data) {

    }

    @Override
    public void onActionResult(ActionTypes type, Object data, Object obj) {
        // A reply arriving after the fragment has left its activity is dropped, so no views are
        // touched.
        if (getActivity() == null) {
            return;
        }
        if (listActivity != null) {
            listActivity.hideProgress();
        }
        switch (type) {
            case TYPE_INTERACT_LIST_BYDATE:
                requesting = false;
                listView.onRefreshComplete();
                // updateEmptyView(0) then shows the no-data icon only if the bound list is empty.
                bindListData(obj == null?null:(List<Interact>) obj);
                updateEmptyView(0);
                break;
            case TYPE_INTERACT_DATE_LABLE:
                // requesting is not cleared here because date-label loads never set it.
                listView.onRefreshComplete();
                if(listActivity != null) {
                    listActivity.onActionResult(type,data,obj);
                }
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes type, int status, String err, Object data) {
        if (getActivity() == null) {
            return;
        }
        if (listActivity != null) {
            listActivity.hideProgress();
        }
        switch (type) {
            case TYPE_INTERACT_LIST_BYDATE:
                requesting = false;
                listView.onRefreshComplete();
                // The service's status code selects the empty-view icon or the no-network toast.
                updateEmptyView(status);
                break;
            case TYPE_INTERACT_DATE_LABLE:
                listView.onRefreshComplete();
                updateEmptyView(status);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            // Replies from the web detail screen update the item at the adapter's current index in
            // place instead of reloading the list.
            if(requestCode == InteractWebActivity.REQUEST_INTERACT){
                // Any exception while patching, such as a current index outside the item list, is
                // caught and only printed.
                try {
                    if (data != null) {
                        int operateNum = data.getIntExtra("operate_num", 0);
                        int startStatus = data.getIntExtra("startStatus", 0);
                        boolean isOperateSuccess = data.getBooleanExtra("isOperateSuccess", false);
                        if (adapter != null) {
                            int currentIndex = adapter.getCurrentIndex();
                            Interact interact = adapter.getItems().get(currentIndex);
                            if(operateNum != 0) {
                                // operate_num can only raise the stored count: stored 5 with 3
                                // returned keeps 5, and 8 returned sets 8. A value of 0 means
                                // absent.
                                if(operateNum > interact.operateNum) {
                                    interact.operateNum = operateNum;
                                }
                            }
                            // A startStatus of 0 and isOperateSuccess false both mean no change,
                            // so this code never resets an item to not done.
                            if(startStatus != 0) {
                                interact.startStatus = startStatus;
                            }
                            if(isOperateSuccess) {
                                interact.hasDone = true;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
