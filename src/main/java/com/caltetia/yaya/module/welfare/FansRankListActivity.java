/*
 * Shows a star's fan ranking page: the current user's rank card and monthly rewards at the top,
 * then the latest month's honor list. initData sends two requests, one for the user and reward
 * info and one for the newest month list, and completedActions records which of the two have
 * answered. The loading dialog ends and the empty view is updated only once both have answered.
 * The user card, the reward row and an embedded empty view are all header views, so they scroll
 * with the list. The user-info request is repeated only while topLoadStatus is failed, so a retry
 * may reload just the month list.
 */
package com.caltetia.yaya.module.welfare;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.PraiseBean;
import com.caltetia.yaya.common.bean.parser.DateParser;
import com.caltetia.yaya.common.bean.parser.FanInfoParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import app.adapter.RewardListAdapter;
import app.adapter.WelfareInviteAdapter;
import app.image.ImageDisplay;

import java.util.HashSet;
import java.util.List;

public class FansRankListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener {

    /**
     * The default of 1 is replaced by the intent extra, which falls back to 0 when absent; the
     * default survives only when there is no intent.
     */
    long starId = 1;

    /**
     * Year and month of the first row in the latest month list; both stay 0 until that list
     * arrives with rows.
     */
    int year;

    int month;

    private LinearLayout rewardLayout; // 奖励布局

    private LinearLayout awardRoot; // 奖励图标

    private TextView nameText; // 昵称

    private TextView rankText; // 排名

    private ImageView headerIcon; // 用户头像

    private TextView monthIndexText; // 当前月指数

    private TextView pullCircleText; // 拉圈指数

    private TextView dynamicText; // 动态数

    private TextView giftText; // 人气礼物

    private TextView strategyText; // 攻略

    private RelativeLayout userLayout;

    private PullToRefreshRecyclerView refreshView;

    private RecyclerView recyclerView;

    private LinearLayout honorTipLayout;

    private HeaderFooterAdapter adapter;

    private View noDataLayout;

    private ImageView noDataIcon;

    private TextView honorTitleText;

    private enum TopLoadStatus {failed, loading, success}

    /**
     * failed means the user-info request is sent on the next initData; loading and success stop it
     * from being sent again.
     */
    TopLoadStatus topLoadStatus = TopLoadStatus.failed;


    /**
     * Holds the action types that have answered in the current round, whether by success or by
     * error; a size of 2 means both requests are done.
     */
    HashSet<ActionTypes> completedActions = new HashSet<ActionTypes>();

    public static void start(Context context, long starId) {
        Intent intent = new Intent(context, FansRankListActivity.class);
        intent.putExtra("starid", starId);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_fans_rank);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            starId = intent.getLongExtra("starid", 0);
        }
        // 标题栏
        Button btnBack = (Button) findViewById(R.id.left_btn);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setText(getString(R.string.fans_rank_list));
        TextView right_text = (TextView) findViewById(R.id.right_txt);
        right_text.setVisibility(View.GONE);

        // 列表
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Pull to refresh is disabled; the refresh callbacks only end any refresh state.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The wrapped adapter must stay a WelfareInviteAdapter, since onActionResult and
        // onActivityResult cast to it.
        WelfareInviteAdapter baseAdapter = new WelfareInviteAdapter(activity, 1);
        adapter = new HeaderFooterAdapter(baseAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        adapter.addHeaderView(createHeaderView()); // 排行榜头部
        // 空数据
        RelativeLayout layoutTemp = new RelativeLayout(activity);
        layoutTemp.setBackgroundColor(this.getResources().getColor(R.color.white));
        View emptyView = mInflater.inflate(R.layout.no_data_layout_1, null);
        layoutTemp.addView(emptyView);
        noDataLayout = layoutTemp.findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) layoutTemp.findViewById(R.id.no_data_icon);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Default margins are 30dp on top and 20dp below; showEmptyView may raise the top margin.
        lp.setMargins(0, DisplayUtils.dip2px(activity, 30.0F), 0, DisplayUtils.dip2px(activity, 20.0F));
        noDataLayout.setLayoutParams(lp);
        noDataLayout.setVisibility(View.GONE);
        noDataLayout.setOnClickListener(this);
        adapter.addHeaderView(layoutTemp);
    }

    private void showUserInfo(FanInfoParser result) {
        // Rewards are shown even when fanId is 0; only the user card depends on a non-zero fanId.
        if (result != null) {
            if (result.fanId != 0) {
                userLayout.setVisibility(View.VISIBLE);
                // 头像
                ImageDisplay.displayImageDefault(activity, headerIcon, result.portrait);
                // 排名及昵称
                WelfareFormatter.setLevelText(rankText, result.rand);
                nameText.setText(StringUtils.toString(result.nickName));
                // 月指数
                monthIndexText.setText(getString(R.string.month_total_level) + String.valueOf(result.totalIndex));
                // 拉圈指数
                pullCircleText.setText(getString(R.string.pull_circle) + String.valueOf(result.pullRingIndex));
                // 动态指数
                dynamicText.setText(getString(R.string.pull_dynamic) + String.valueOf(result.dynamicIndex));
                // 礼物指数
                giftText.setText(getString(R.string.pull_gift) + String.valueOf(result.giftIndex));
                // 攻略点击
                if (!TextUtils.isEmpty(result.growUpMethodUrl)) {
                    // The strategy text gets a click listener only when growUpMethodUrl has text.
                    strategyText.setOnClickListener(new FansCategoryClickListener(this, result));
                }
            }
            // 当前月奖励礼物
            List<PraiseBean> awardArr = result.praiseList;
            showRewardList(awardArr);
        }
    }

    private void showRewardList(List<PraiseBean> awardArr) {
        // A null or empty reward list leaves rewardLayout as it was, which is hidden by default.
        if (awardArr == null || awardArr.size() == 0) {
            return;
        }
        rewardLayout.setVisibility(View.VISIBLE);
        // A local adapter, separate from the list adapter field, used only to create the item
        // views through getView.
        RewardListAdapter adapter = new RewardListAdapter(activity);
        adapter.replaceItems(awardArr);
        // 显示奖励
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dip2px(activity, 10.0F)) / 3,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each reward view gets a third of the screen width minus 10dp. Example: with a 1080px
        // screen and 10dp equal to 30px, each view is 350px wide. Old views are removed first so a
        // reload does not add duplicates.
        awardRoot.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            awardRoot.addView(adapter.getView(i, null, null), lp);
        }
    }

    private void setHonorMonth(int month) {
        // The title is the month number followed by the localized suffix.
        String title = month + getString(R.string.month_fans_honor);
        honorTitleText.setText(title);
    }

    /**
     * 添加头部 - 排行榜标题
     */
    private View createHeaderView() {
        // Inflated with the RecyclerView as parent but not attached, so its layout params suit the
        // list.
        View headerTitleView = mInflater.inflate(R.layout.fans_rank_top_item, recyclerView, false);
        // 全部用户
        userLayout = (RelativeLayout) headerTitleView.findViewById(R.id.fans_rank_all_userlayout);
        // The user card and the reward block start hidden; showUserInfo and showRewardList reveal
        // them.
        userLayout.setVisibility(View.GONE);
        rankText = (TextView) headerTitleView.findViewById(R.id.rank_text);
        nameText = (TextView) headerTitleView.findViewById(R.id.fans_rank_top_name);
        headerIcon = (ImageView) headerTitleView.findViewById(R.id.header_icon);
        monthIndexText = (TextView) headerTitleView.findViewById(R.id.month_zhishu);
        pullCircleText = (TextView) headerTitleView.findViewById(R.id.pull_circle_txt);
        dynamicText = (TextView) headerTitleView.findViewById(R.id.dynamic_num_txt);
        giftText = (TextView) headerTitleView.findViewById(R.id.gift_num_txt);
        strategyText = (TextView) headerTitleView.findViewById(R.id.strategy);
        //奖品布局
        View rewardTitleTxt = headerTitleView.findViewById(R.id.fans_rank_reward_layout);
        TextView tv_title = (TextView) rewardTitleTxt.findViewById(com.prinodor.chat.ui.R.id.title);
        tv_title.setText(getString(R.string.fans_reward));
        rewardTitleTxt.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        awardRoot = (LinearLayout) headerTitleView.findViewById(R.id.fans_rank_award_root);
        rewardLayout = (LinearLayout) headerTitleView.findViewById(R.id.fans_all_rewardlayout);
        rewardLayout.setVisibility(View.GONE);

        // 月排行榜
        View honorTitleTxt = headerTitleView.findViewById(R.id.fans_rank_honor_layout);
        honorTitleText = (TextView) honorTitleTxt.findViewById(com.prinodor.chat.ui.R.id.title);
        honorTitleText.setText(getString(R.string.fans_honor_list));
        TextView honorMoreTitle = (TextView) honorTitleTxt.findViewById(R.id.more);
        honorMoreTitle.setText(getString(R.string.history_rank_list));
        honorMoreTitle.setVisibility(View.VISIBLE);

        // The more link carries the history label, and its listener receives this activity.
        honorMoreTitle.setOnClickListener(new FansRankStarClickListener(this));
        honorTitleTxt.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        honorTipLayout = (LinearLayout) headerTitleView.findViewById(R.id.fans_rank_honor_tip);
        // The tip under the honor title is shown only when month rows exist, through showMonthList
        // or showEmptyView.
        honorTipLayout.setVisibility(View.GONE);

        return headerTitleView;
    }

    @Override
    public void initData() {
        // One loading dialog covers both requests; it is dismissed only when completedActions
        // reaches two entries.
        showLoadingDialog();
        // 用户信息及奖励
        if (topLoadStatus == TopLoadStatus.failed) {
            topLoadStatus = TopLoadStatus.loading;
            if (completedActions.contains(ActionTypes.TYPE_FANS_REWARD_USERINFO)) {
                completedActions.remove(ActionTypes.TYPE_FANS_REWARD_USERINFO);
            }
            app.getConfigManager().getStarHomeService().loadFansRewardUserInfo(starId, this);
        }
        // 月排行
        if (completedActions.contains(ActionTypes.TYPE_FANS_MONTH_LIST)) {
            // Removing the key makes the size check wait for this new month-list answer.
            completedActions.remove(ActionTypes.TYPE_FANS_MONTH_LIST);
        }
        // Year and month are passed as 0; the month shown is then taken from the first returned
        // row.
        app.getConfigManager().getStarHomeService().loadFanMonthList(starId, 0, 0, 20, this); // 最新数据
    }

    private void showMonthList(List<? extends BaseBean> list) {
        honorTipLayout.setVisibility(View.VISIBLE);
        adapter.replaceItems(list);
        adapter.notifyDataSetChanged();
    }

    private void showEmptyView(boolean hasconnect) {
        // With month rows present the empty view is hidden and the tip is shown. Otherwise the
        // empty view's top margin is 120dp when neither the user card nor the rewards are visible,
        // and 30dp when either one is.
        if (adapter != null && adapter.getCount() > 0) {
            noDataLayout.setVisibility(View.GONE);
            honorTipLayout.setVisibility(View.VISIBLE);
        } else {
            if (userLayout.getVisibility() == View.GONE && rewardLayout.getVisibility() == View.GONE) {
                ((RelativeLayout.LayoutParams) noDataLayout.getLayoutParams()).setMargins(0, DisplayUtils.dip2px(activity, 120.0F), 0, DisplayUtils.dip2px(activity, 20.0F));
            } else {
                ((RelativeLayout.LayoutParams) noDataLayout.getLayoutParams()).setMargins(0, DisplayUtils.dip2px(activity, 30.0F), 0, DisplayUtils.dip2px(activity, 20.0F));
            }
            noDataLayout.setVisibility(View.VISIBLE);
            honorTipLayout.setVisibility(View.GONE);
            if (hasconnect) {
                noDataIcon.setImageResource(R.drawable.icon_no_content);
            } else {
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (UrlUtils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.no_data_layout:
                // The empty view is hidden first, then initData sends only the requests that still
                // need data.
                noDataLayout.setVisibility(View.GONE);
                initData();
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull mode is disabled, so these callbacks only end any refresh state.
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
    public void onActionResult(ServiceListener.ActionTypes actionType, Object o, Object data) {
        switch (actionType) {
            case TYPE_FANS_REWARD_USERINFO:
                // Added before the data check, so a null answer still counts toward completion; a
                // null answer sets failed so the next retry requests the info again.
                completedActions.add(ActionTypes.TYPE_FANS_REWARD_USERINFO);
                if (data != null) {
                    showUserInfo((FanInfoParser) data);
                    topLoadStatus = TopLoadStatus.success;
                } else {
                    topLoadStatus = TopLoadStatus.failed;
                }
                break;
            case TYPE_FANS_MONTH_LIST:
                completedActions.add(ActionTypes.TYPE_FANS_MONTH_LIST);
                if (data != null) {
                    DateParser result = (DateParser) data;
                    List<FanPraiseInfo> list = result.monthIndexList;
                    if(adapter != null && adapter.getWrappedAdapter() != null) {
                        ((WelfareInviteAdapter) adapter.getWrappedAdapter()).setAcceptText(result.registerAddressUrl);
                    }

                    // With rows present, the first row's year and month become the month shown. An
                    // empty list changes nothing here and leaves the display to showEmptyView.
                    if (list != null && list.size() > 0) {
                        FanPraiseInfo monthInfo = list.get(0);
                        year = monthInfo.year;
                        month = monthInfo.month;
                        setHonorMonth(monthInfo.month);
                        showMonthList(list);
                    }
                }
                break;
        }

        // Runs after either case; while one request is still pending nothing happens. Example:
        // user info answers first (size 1), the month list next (size 2), and then the dialog
        // closes.
        if (completedActions.size() == 2) {
            dismissLoadingDialog();
            showEmptyView(true);
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int statusCode, String error, Object o) {
        switch (actionType) {
            case TYPE_FANS_REWARD_USERINFO:
                // Errors count as answers too, so a failing request cannot keep the loading dialog
                // open.
                completedActions.add(ActionTypes.TYPE_FANS_REWARD_USERINFO);
                topLoadStatus = TopLoadStatus.failed;
                break;
            case TYPE_FANS_MONTH_LIST:
                completedActions.add(ActionTypes.TYPE_FANS_MONTH_LIST);
                break;
        }

        if (completedActions.size() == 2) {
            dismissLoadingDialog();
            // Uses the status code of whichever request finished last; 9000 selects the no-network
            // icon.
            showEmptyView((statusCode != 9000));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the wrapped adapter, then redraws the list in case its rows
        // changed.
        if(adapter != null && adapter.getWrappedAdapter() != null) {
            ((WelfareInviteAdapter) adapter.getWrappedAdapter()).onActivityResult(requestCode, resultCode, data);
            adapter.notifyDataSetChanged();
        }

    }
}
