/*
 * Star-interaction screen: a header with three statistics above a pull-to-refresh list of
 * QuestionAnswer pages from the user service. initData sets the statistics to "--" and starts a
 * refresh. Pull-down requests the statistics and the page from the first item's startIndex.
 * Pull-up requests from the last item's startIndex. requestList stores the direction and index in
 * pendingRefresh and startIndex, and onActionResult reads them to replace, prepend or append the
 * returned page. A second request sent before the first returns would overwrite those two fields.
 * An empty-state header picks its icon from the error code.
 */
package com.caltetia.yaya.module.my.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import app.adapters.StarInteractAdapter;
import app.image.ImageDisplay;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.IntegralInfo;
import com.caltetia.yaya.common.bean.QuestionAnswer;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

import java.util.List;

public class StarInteractActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>,ServiceListener{
    /**
     * The refresh mode changes from pull-down only to BOTH once ten or more items are loaded.
     */
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private View noDataLayout;
    private ImageView noDataIcon;
    private ForegroundColorSpan mainColorSpan;
    /**
     * In order these hold pullTimes, integral and pullIndex from IntegralInfo. Each shows "--"
     * until a value is available.
     */
    private TextView missionNumText,integralNumText,fansText;

    /**
     * Wraps a StarInteractAdapter. It carries two header views, the statistics head and then the
     * empty-state frame, ahead of the items.
     */
    private HeaderFooterAdapter adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_star_interact);
    }

    @Override
    public void initViews() {
        ((TextView)findViewById(R.id.title_txt)).setText(R.string.star_interact);
        Button backBtn = (Button)findViewById(R.id.left_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        refreshView = (PullToRefreshRecyclerView)findViewById(R.id.pull_to_refresh_recyclerview);
        // Load-more stays off until onActionResult counts at least 10 items.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HeaderFooterAdapter<>(new StarInteractAdapter(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        View headView = mInflater.inflate(R.layout.star_interact_head_layout,recyclerView,false);
        View head = headView.findViewById(R.id.head_layout);
        IImageUtil.setBackground(activity,R.drawable.bg_star_interact_head, head);
        missionNumText = (TextView)headView.findViewById(R.id.mission_num_txt);
        integralNumText = (TextView)headView.findViewById(R.id.integral_num_txt);
        fansText = (TextView)headView.findViewById(R.id.fans_txt);
        adapter.addHeaderView(headView);
        // The no-data layout is added as a header inside a full-width, wrap-height LinearLayout,
        // and noDataLayout is looked up from that wrapper.
        LinearLayout frameLayout = new LinearLayout(activity);
        View viewLayout = mInflater.inflate(R.layout.no_data_layout,recyclerView,false);
        frameLayout.addView(viewLayout);
        noDataLayout = frameLayout.findViewById(R.id.no_data_layout);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        noDataLayout.setOnClickListener(this);
        // Stays hidden until updateEmptyView finds the list empty.
        noDataLayout.setVisibility(View.GONE);
        noDataIcon = (ImageView)noDataLayout.findViewById(R.id.no_data_icon);
        adapter.addHeaderView(frameLayout);
        // Clears the items and notifies the adapter before any request is sent.
        setListData(null);
    }

    @Override
    public void initData() {
        mainColorSpan = new ForegroundColorSpan(getResources().getColor(com.prinodor.chat.ui.R.color.main_color));
        // All three statistics show "--" until a TYPE_GAME_STATISTICS result arrives.
        updateStatistics(null);
        // initData sends no request itself. Loading starts from the refresh state set here.
        refreshView.setRefreshing();
    }

    /**
     * A null argument sets all three fields to "--". Otherwise each value of zero or more is shown
     * as a number, and a negative value shows "--". For example, pullTimes 5 and integral -1 show
     * "5" and "--".
     */
    private void updateStatistics(IntegralInfo integralInfo) {
        if (integralInfo == null) {
            missionNumText.setText("--");
            integralNumText.setText("--");
            fansText.setText("--");
        } else {
            if (integralInfo.pullTimes >= 0) {
                missionNumText.setText(String.valueOf(integralInfo.pullTimes));
            } else {
                missionNumText.setText("--");
            }

            if (integralInfo.integral >= 0) {
                integralNumText.setText(String.valueOf(integralInfo.integral));
            } else {
                integralNumText.setText("--");
            }

            if (integralInfo.pullIndex >= 0) {
                fansText.setText(String.valueOf(integralInfo.pullIndex));
            } else {
                fansText.setText("--");
            }
        }
    }


    private void requestList(boolean isRefresh, long index) {
        // These two fields must be set before the request goes out, because onActionResult reads
        // them when the page returns.
        pendingRefresh = isRefresh;
        startIndex = index;
        // The second argument is 1 for a refresh and 2 for a load-more.
        app.getConfigManager().getUserService().requestStarInteract(index, isRefresh ? 1 : 2, this);
    }


    private void setListData(List<QuestionAnswer> data) {
        adapter.replaceItems(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns 0 when the adapter is null or empty. Otherwise it returns the first item's
     * startIndex for a refresh or the last item's for a load-more. For example, items with
     * startIndex 30, 20, 10 give 30 on refresh and 10 on load-more.
     */
    private long getPageStartIndex(boolean isRefresh) {
        long pageStartIndex = 0;
        if (adapter != null && adapter.getCount() > 0) {
            // The unchecked cast assumes the adapter holds only QuestionAnswer items.
            List<QuestionAnswer> list = (List<QuestionAnswer>)adapter.getItems();
            pageStartIndex = isRefresh ? list.get(0).startIndex : list.get(list.size() - 1).startIndex;
        }
        return pageStartIndex;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.no_data_layout:
                // 没网的情况，刷新
                if (NetworkUtils.getInstance().isNetworkAvailable()) {
                    noDataLayout.setVisibility(View.GONE);
                    if (!refreshView.isRefreshing()) {
                        refreshView.setRefreshing();
                    }
                } else {
                    showToastRes(R.string.no_network_to_remind);
                }
                break;
            case R.id.left_btn:
                finish();
                break;
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The statistics are requested again on each pull-down; only pull-down does this.
        app.getConfigManager().getUserService().requestStarInteractStatistics(this);
        // With items loaded, the page is requested from the newest startIndex and prepended. With
        // no items, the index is 0 and the page replaces the list.
        requestList(true, getPageStartIndex(true));
    }

    /**
     * 上拉加载更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-up sets pendingRefresh to false, so the returned page is appended, even when the
        // index is 0.
        requestList(false, getPageStartIndex(false));
    }

    /**
     * Request-start notifications are ignored.
     */
    @Override
    public void onAction(ActionTypes type, Object obj) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActionResult(ActionTypes type, Object preObj, Object obj) {
        switch (type) {
            case TYPE_GAME_STATISTICS: {
                // 顶部统计信息展示
                IntegralInfo integralInfo = (IntegralInfo) obj;
                updateStatistics(integralInfo);
                break;
            }

            case TYPE_QUESTION_DETAIL_LIST: {
                // 列表数据返回，按刷新方向更新
                refreshView.onRefreshComplete();
                List<QuestionAnswer> list = (List<QuestionAnswer>)obj;
                if (list != null) {
                    if (pendingRefresh) {
                        // A startIndex of 0 means the list was empty when the request was sent, so
                        // the page replaces it and load-more is turned back on.
                        if (startIndex == 0) {
                            adapter.replaceItems(list);
                            refreshView.setNoMoreData(false);
                        } else {
                            // Prepending goes through the wrapped adapter, while replacing and
                            // appending go through the header adapter.
                            adapter.getWrappedAdapter().prependItems(list);
                        }
                    } else {
                        adapter.appendItems(list);
                        // A page of fewer than 10 items ends loading more. For example, 7 items
                        // sets no-more-data, while 10 items leaves load-more open.
                        refreshView.setNoMoreData(list.size() < 10);
                    }
                    adapter.notifyDataSetChanged();
                }
                // The mode is never set back to PULL_FROM_START here, even if the count later
                // falls below 10.
                if (adapter.getCount() >= 10) {
                    refreshView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Called with 0 even when the list came back null, so an empty adapter shows the
                // no-data icon.
                updateEmptyView(0);
                break;
            }
        }
    }

    /**
     * Only list errors are handled. A failed statistics request leaves the header unchanged.
     */
    @Override
    public void onActionError(ActionTypes type, int errCode, String errDesc, Object preObj) {
        switch (type) {
            case TYPE_QUESTION_DETAIL_LIST: {
                refreshView.onRefreshComplete();
                // Code 9000 goes to updateEmptyView. Any other code shows errDesc in a toast, or
                // the server error text when errDesc is empty.
                if (errCode == 9000) {
                    updateEmptyView(errCode);
                } else {
                    showToastText(StringUtils.isEmpty(errDesc) ? getResources().getString(R.string.server_err) : errDesc);
                }
                break;
            }
        }
    }

    /**
     * With no items, the empty layout is shown and its icon follows the code: 9000 shows the
     * no-network icon and makes the layout clickable for retry, 0 shows the empty-result icon, and
     * any other code shows the error icon. With items, the layout is hidden, and only 9000 adds a
     * toast.
     */
    private void updateEmptyView(int errCode) {
        if (adapter == null || adapter.getItems().size() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setClickable(errCode == 9000);
            if (errCode == 9000) {
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            } else if (errCode == 0) {
                noDataIcon.setImageResource(R.drawable.icon_no_star_interact);
            } else {
                noDataIcon.setImageResource(R.drawable.icon_error);
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
            if (errCode == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        }
    }
}
