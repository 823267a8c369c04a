/*
 * Shows one month of a star's fan ranking and lets the user switch among the months the server
 * reports as available. initViews reads the star ID, year and month from the intent, steps back
 * one month when asked, and wraps a WelfareInviteAdapter in a HeaderFooterAdapter below a title
 * header. initData sends two requests to the star home service: one for the list of available
 * months and one for the chosen month's ranking. Both answer through onActionResult or
 * onActionError, since this activity is their ServiceListener. The months answer is grouped by
 * year into a bottom dialog that the top-right area toggles, and loadStatus both blocks repeated
 * loads and gates that toggle.
 */
package com.caltetia.yaya.module.welfare;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.YearMonthList;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.parser.DateParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.common.view.BottomDialog;
import app.adapter.FansListAdapter;
import app.adapter.WelfareInviteAdapter;
import app.image.ImageDisplay;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FansHistroyRankActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener {

    /**
     * 明星ID
     */
    private long starId;

    /**
     * Month being viewed. After initViews these already include the subtract step, and
     * loadMonthList overwrites them with any non-zero year or month it is given.
     */
    private int year, month;

    private TextView titleText;

    /**
     * 是否显示传入月份的前一个月
     */
    private boolean subtract = false;

    /**
     * 加载状态
     */
    private enum LoadStatus {failed, loading, success}
    /**
     * Starts as failed so the first tap on the month area or the empty view is not blocked. While
     * loading, new requests and the dialog toggle are refused until a result or an error arrives.
     */
    private LoadStatus loadStatus = LoadStatus.failed;

    /**
     * Arrow beside the month picker; toggleSelectDialog swaps it between the up and down drawables
     * to match whether the dialog is open.
     */
    ImageView arrowIcon;
    /**
     * Hidden until groupByYear receives at least one month, so the picker cannot be opened before
     * its dialog exists.
     */
    private RelativeLayout rightArea;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private HeaderFooterAdapter adapter;

    /**
     * 无数据提示信息
     */
    private View noDataLayout;
    private ImageView noDataIcon;

    /**
     * Null until the available months arrive; every use checks for null first.
     */
    private BottomDialog selectDialog;

    /**
     * The subtract flag is stored as given; the month shift itself happens in initViews.
     */
    public static void start(Context context, long starId, int year, int month, boolean subtract) {
        Intent intent = new Intent(context, FansHistroyRankActivity.class);
        intent.putExtra("starid", starId);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("subtract", subtract);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_fans_history);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            starId = intent.getLongExtra("starid", 0);
            int year = intent.getIntExtra("year", 0);
            int month = intent.getIntExtra("month", 0);
            subtract = intent.getBooleanExtra("subtract", false);
            // The step back is skipped when either value is 0, so a missing date stays 0. Example:
            // month 3 becomes 2 in the same year, while month 1 becomes 12 and the year drops by
            // one.
            if (subtract && year != 0 && month != 0) {
                if (month == 1) {
                    month = 12;
                    year--;
                } else {
                    month--;
                }
            }
            // Assigned only inside the intent check; with no intent both fields stay 0.
            this.year = year;
            this.month = month;
        }

        Button btnBack = (Button) findViewById(R.id.left_btn);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_txt);

        // 月份选择
        updateTitle();
        arrowIcon = (ImageView) findViewById(R.id.right_btn);
        rightArea = (RelativeLayout) findViewById(R.id.right_area);
        rightArea.setVisibility(View.GONE);
        rightArea.setOnClickListener(this);

        // 列表
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Pull to refresh is disabled, so the refresh callbacks below only end any refresh state.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        // The wrapped adapter must stay a WelfareInviteAdapter, because onActionResult and
        // onActivityResult cast getWrappedAdapter() to that type.
        WelfareInviteAdapter baseAdapter = new WelfareInviteAdapter(activity, 1);
        adapter = new HeaderFooterAdapter(baseAdapter);
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(createHeaderView());
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
        // Tapping the empty view retries the current month through loadMonthList without forcing.
        noDataLayout.setOnClickListener(this);
    }

    final void updateTitle() {
        // Shows only the month number before the localized suffix; the year is not part of the
        // title.
        titleText.setText(String.valueOf(month) + getString(R.string.x_month_fans));
    }

    /**
     * 添加头部 - 排行榜标题
     */
    private View createHeaderView() {
        View titleView = mInflater.inflate(R.layout.fans_history_header, recyclerView, false);
        // The title id comes from a different R class than the layout, so it must exist inside
        // fans_history_header or setText below fails on null.
        TextView titleText = (TextView) titleView.findViewById(com.prinodor.chat.ui.R.id.title);
        titleText.setText(getString(R.string.fans_honor_list));
        titleView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        return titleView;
    }

    @Override
    public void initData() {
        // Asks for the years and months that can be chosen, then loads the current month.
        app.getConfigManager().getStarHomeService().getMonthInfo(this);
        // this.year and this.month are passed in, so a year or month of 0 goes to the service
        // unchanged; force skips the same-month check.
        loadMonthList(year, month, true);
    }

    /**
     * 加载月份排行数据
     *
     * @param force 是否强制重新加载
     */
    final void loadMonthList(int year, int month, boolean force) {
        // 正在加载, 不重复调用
        if (loadStatus == LoadStatus.loading) {
            return;
        }

        if (!force) {
            // 当前正在查看的月份
            if (this.year == year && this.month == month && loadStatus == LoadStatus.success) {
                // Only a successful load of the same month is skipped; after a failure the same
                // month is requested again.
                return;
            }
        }

        // Set before the request so further calls return early until onActionResult or
        // onActionError changes it.
        loadStatus = LoadStatus.loading;
        // Old rows are cleared first so the previous month is not shown while the new one loads.
        if (adapter != null && adapter.getCount() > 0) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
        showLoadingDialog();
        noDataLayout.setVisibility(View.GONE);
        // A 0 argument keeps the current field value, but the raw argument, not the field, is what
        // gets sent to the service below.
        if (year != 0) {
            this.year = year;
        }
        if (month != 0) {
            this.month = month;
        }
        // The answer comes back as TYPE_FANS_MONTH_LIST in onActionResult or onActionError.
        app.getConfigManager().getStarHomeService().loadFanMonthList(starId, year, month, 20, this);
    }

    private void showListData(List<? extends BaseBean> list) {
        adapter.replaceItems(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示或关闭选择月份对话框
     */
    final void toggleSelectDialog() {
        // Does nothing until showSelectDialog has built the dialog.
        if (selectDialog != null) {
            if (selectDialog.isShowing()) {
                selectDialog.dismiss();
                arrowIcon.setImageResource(R.drawable.history_select_down);
            } else {
                selectDialog.show();
                arrowIcon.setImageResource(R.drawable.history_select_up);
            }
        }
    }

    /**
     * 创建月份选择对话框
     */
    private void showSelectDialog(List<YearMonthList> yearMonthLists) {
        // Inflated without a parent because the view becomes the dialog's content.
        View contentView = mInflater.inflate(R.layout.fans_history_select_dialog, null);
        ListView listView = (ListView) contentView.findViewById(R.id.listview);
        View emptyView = contentView.findViewById(R.id.out_view);
        emptyView.setOnClickListener(new HistoryRankClickListener(this));
        FansListAdapter fansListAdapter = new FansListAdapter(activity);
        fansListAdapter.setRankListener(new HistoryRankSelectListener(this));
        fansListAdapter.replaceItems(yearMonthLists);
        listView.setAdapter(fansListAdapter);

        // The dialog is built here but not shown; toggleSelectDialog shows it. Each months answer
        // replaces the field with a new dialog.
        selectDialog = new BottomDialog(activity, contentView, R.style.TransparentDialog, true);
        selectDialog.setFullWidth();
        selectDialog.setPositionY(44);
        selectDialog.setGravity(Gravity.BOTTOM);
        selectDialog.setOnDismissListener(new HistoryRankDismissListener(this));
    }

    private void showEmptyView(boolean hasconnect) {
        // The empty view appears only when the adapter reports no items; hasconnect then picks the
        // no-content or the no-network icon.
        if (adapter != null && adapter.getCount() > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            if (hasconnect) {
                noDataIcon.setImageResource(R.drawable.icon_no_content);
            } else {
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (UrlUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.right_area:
                // The picker is not toggled while a month is loading.
                if (loadStatus == LoadStatus.failed || loadStatus == LoadStatus.success)
                    toggleSelectDialog();
                break;
            case R.id.left_btn:
                // The back button first closes an open picker; a second press leaves the screen.
                if (selectDialog != null && selectDialog.isShowing()) {
                    selectDialog.dismiss();
                } else {
                    finish();
                }
                break;
            case R.id.no_data_layout:
                loadMonthList(year, month, false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back button; finish is called directly rather than super.onBackPressed.
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        } else {
            finish();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull mode is disabled, so these callbacks only end any refresh state without loading
        // anything.
        if (this.refreshView != null)
            this.refreshView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (this.refreshView != null)
            this.refreshView.onRefreshComplete();
    }

    @Override
    public void onAction(ServiceListener.ActionTypes actionType, Object param) {
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object o, Object data) {
        switch (actionType) {
            case TYPE_FANS_MONTH_LIST:
                if (data != null) {
                    DateParser result = (DateParser) data;
                    // The accept text is set from registerAddressUrl before the list check, so it
                    // updates even when the month has no rows.
                    if(adapter != null && adapter.getWrappedAdapter() != null ) {
                        ((WelfareInviteAdapter) adapter.getWrappedAdapter()).setAcceptText(result.registerAddressUrl);
                    }
                    List<FanPraiseInfo> list = result.monthIndexList;
                    if (list != null && list.size() > 0) {
                        loadStatus = LoadStatus.success;
                        showListData(list);
                    } else {
                        // An empty list counts as failed, so tapping the empty view requests the
                        // month again.
                        loadStatus = LoadStatus.failed;
                    }
                }
                dismissLoadingDialog();
                // Called with true after any answer of this type; it shows the no-content view
                // only if the adapter is still empty.
                showEmptyView(true);
                break;
            case TYPE_GET_MONTH_INFO:
                if (data != null) {
                    // 可选年份月份
                    List<YearMonthList.YearMonth> list = (List<YearMonthList.YearMonth>) data;
                    // When no months come back, grouping and the dialog are skipped and the month
                    // area stays hidden.
                    if (list != null && list.size() > 0) {
                        groupByYear(list);
                    }
                }
                break;
        }
    }

    /**
     * Groups months by year, keeping the order in which the years first appear and the input order
     * within each year. Example: input (A,3), (A,2), (B,12) gives year A with months 3 and 2, then
     * year B with 12.
     */
    private void groupByYear(List<YearMonthList.YearMonth> monthInfos) {
        LinkedHashMap<Integer, List<YearMonthList.YearMonth>> monthMap = new LinkedHashMap<Integer, List<YearMonthList.YearMonth>>();
        for (int i = 0; i < monthInfos.size(); i++) {
            YearMonthList.YearMonth monthInfo = monthInfos.get(i);
            // 当前查看月份设置已选标记
            if (monthInfo.year == year && monthInfo.month == month) {
                // Only the matching entry is marked; the checked flags of the other entries are
                // left as received.
                monthInfo.checked = true;
            }
            if (monthMap.containsKey(monthInfo.year)) {
                List<YearMonthList.YearMonth> children = monthMap.get(monthInfo.year);
                if (children != null) {
                    children.add(monthInfo);
                }
            } else {
                List<YearMonthList.YearMonth> children = new ArrayList<YearMonthList.YearMonth>();
                children.add(monthInfo);
                monthMap.put(monthInfo.year, children);
            }
        }
        List<YearMonthList> yearMonthLists = new ArrayList<YearMonthList>();
        for (Map.Entry<Integer, List<YearMonthList.YearMonth>> entry : monthMap.entrySet()) {
            YearMonthList monthList = new YearMonthList();
            monthList.year = entry.getKey();
            monthList.months = entry.getValue();
            yearMonthLists.add(monthList);
        }

        // 设置可见及列表
        if (yearMonthLists.size() > 0) {
            // Reveals the picker area and builds its dialog from the grouped list.
            rightArea.setVisibility(View.VISIBLE);
            showSelectDialog(yearMonthLists);
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int resultCode, String message, Object o) {
        switch (actionType) {
            case TYPE_FANS_MONTH_LIST:
                // A resultCode of 9000 passes false, which selects the no-network icon; any other
                // code gets the no-content icon. Only month-list errors are handled here, so a
                // failed months request leaves the picker hidden.
                loadStatus = LoadStatus.failed;
                dismissLoadingDialog();
                showEmptyView((resultCode != 9000));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the wrapped adapter, then redraws the list in case its rows
        // changed.
        if (adapter != null && adapter.getWrappedAdapter() != null) {
            ((WelfareInviteAdapter) adapter.getWrappedAdapter()).onActivityResult(requestCode, resultCode, data);
            adapter.notifyDataSetChanged();
        }

    }

    public interface OnMonthSelectListener {
        /**
         * Callback shape for reporting a chosen month as a year and a month number.
         */
        void onMonthSelected(int year, int month);
    }
}
