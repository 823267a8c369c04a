/*
 * Shows an activity's confession wall: a pull-to-refresh list of dynamics under a header that
 * holds the activity's image, dates, introduction, rules and award list. A pull-down calls
 * loadData. It requests the activity detail, but only until one has loaded, and a page of ten
 * dynamics. Both answers come back through onActionResult or onActionError, which record each tag
 * in receivedActions. Once two tags are present, the handler renders the detail, swaps in the
 * merged list, stops the spinner and updates the empty view. A pull-up fetches the next page from
 * lastStartIndex and appends it directly, while onActionChanged patches like and comment counts in
 * place.
 */
package com.caltetia.yaya.module.star.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.BaseDialog;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import app.AppManager;
import app.callback.ItemCheck;
import app.image.ImageDisplay;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.PraiseInfo;
import com.caltetia.yaya.common.bean.StarActivityInfo;
import com.caltetia.yaya.common.bean.parser.DynamicTabsResponse;
import com.caltetia.yaya.common.bean.parser.FanShowResponse;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.NoScrollListView;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.CommonDialogActivity;
import com.caltetia.yaya.module.common.NotFoundActivity;
import com.caltetia.yaya.module.common.SendNoteActivity;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.common.adapter.DynamicAdapter;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.star.adapter.ConfessAwardAdapter;
import com.caltetia.yaya.module.welfare.WelfareFormatter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 表白墙
 */
public class ConfessActivity extends CommonDialogActivity implements PullToRefreshBase.OnRefreshListener, ServiceListener, ChangeActions, ItemCheck {

    private TextView titleText;

    private PullToRefreshRecyclerView pullToRefresh;
    private DynamicAdapter dynamicAdapter;

    private RecyclerView recyclerView;
    private View headerView;// 头部view
    private TextView helpRuleText;
    private ImageView bigHeaderImage;// 大图

    LinearLayout awardLayout;// 获奖名单
    NoScrollListView awardList;// 获奖列表

    private LinearLayout ruleLayout;// 规则layout
    private TextView timeText;// 活动开始结束时间
    private TextView introduceText;// 活动介绍
    ConfessRuleDialog ruleDialog;
    private View rightButton;

    // 无数据
    private RelativeLayout noDataContainer;
    private View noDataLayout;// 无数据layout
    private ImageView noDataIcon;// 无数据图标
    private RelativeLayout footerContainer;// 列表底部容器
    private View footerView;// 列表footer占位View

    /**
     * Paging cursor: the startIndex of the last loaded item, sent as the start of the next pull-up
     * request.
     */
    private long lastStartIndex;
    private long activeId;// 活动id

    ConfessAwardAdapter rewardAdapter;

    /**
     * Opens the wall only for a cached user who is logged in; anyone else is sent to the login
     * screen. The id and name travel as the activeId and activeTitle extras that setContentView
     * reads back.
     */
    public static void start(Context context, long activeId, String activeName) {
        LoginUser user = AppManager.getInstance().getCacheManager().getLoginUser();
        if (user != null && user.isLogin) {
            Intent intent = new Intent(context, ConfessActivity.class);
            intent.putExtra("activeId", activeId);
            intent.putExtra("activeTitle", activeName);
            context.startActivity(intent);
        } else {
            LoginActivity.launch(context);
        }
    }

    private ImageView writeIcon;

    private String activeTitle;

    private ImageView fansPublishIcon;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_confess_layout);

        // This registration is paired with removeEventListener in onDestroy.
        app.getSessionManager().addEventListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves activeId at 0, and that value is then passed to the adapter
            // and to every request.
            activeId = intent.getLongExtra("activeId", 0L);
            activeTitle = intent.getStringExtra("activeTitle");
        }
    }

    @Override
    public void initViews() {

        writeIcon = (ImageView) findViewById(R.id.write);
        writeIcon.setOnClickListener(this);

        pullToRefresh = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefresh.setOnRefreshListener(this);

        recyclerView = pullToRefresh.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 12 is the module id that onActionChanged compares against param.moudleId, so praise and
        // comment events for other modules leave these counts alone.
        dynamicAdapter = new DynamicAdapter(activity, 12, activeId);
        recyclerView.setAdapter(dynamicAdapter.getAdapter());

        // titlebar
        final Button leftButton = (Button) findViewById(R.id.left_btn);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_txt);

        // Stays hidden until renderDetail has a detail to share; renderDetail then replaces its
        // click listener with a ShareClickListener.
        rightButton = findViewById(R.id.right_btn);
        rightButton.setOnClickListener(this);
        rightButton.setBackgroundResource(R.drawable.star_share_black);
        rightButton.setVisibility(View.GONE);

        // Header order matters: the activity header is added first and the no-data container
        // second, so the empty state appears beneath the header.
        dynamicAdapter.addHeaderView(createHeaderView());

        // 无数据
        noDataContainer = new RelativeLayout(activity);
        // Inflated with no parent and wrapped in a RelativeLayout so that it can carry
        // RelativeLayout.LayoutParams; updateEmptyView casts its params to that type to change the
        // top margin.
        noDataLayout = mInflater.inflate(R.layout.no_data_layout_1, null);
        noDataContainer.addView(noDataLayout);
        // Re-resolved by id inside the container, so noDataLayout points at the view carrying
        // no_data_layout, which is the id onClick switches on.
        noDataLayout = noDataContainer.findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) noDataContainer.findViewById(R.id.no_data_icon);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DisplayUtils.dip2px(activity, 30), 0, DisplayUtils.dip2px(activity, 30));
        noDataLayout.setLayoutParams(layoutParams);
        noDataLayout.setVisibility(View.GONE);
        noDataLayout.setOnClickListener(this);
        dynamicAdapter.addHeaderView(noDataContainer);

        // 底部占位容器
        footerContainer = new RelativeLayout(activity);
        footerContainer.setBackgroundColor(getResources().getColor(R.color.margin_bg));
        footerContainer.setPadding(0, 0, 0, 1);
        // 占位view
        footerView = new View(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(activity, 60));
        footerContainer.addView(footerView, params);
        dynamicAdapter.addFooterView(footerContainer);
    }

    @Override
    public void initData() {
        // Starts a pull-down after 300 ms, which reaches onPullDownToRefresh and so loadData(1,
        // 0); the empty view's click reuses this to retry.
        pullToRefresh.setRefreshingDelayed(300);// 自动下拉刷新
    }

    /**
     * State of the detail request. loadData asks for the detail again only when the last attempt
     * failed, so a detail that has loaded is not fetched on later pull-downs.
     */
    private enum TopLoadStatus {
        failed, loading, success;
    }

    /**
     * Tags of the responses received in the current round; the round is complete when the size
     * reaches 2. The detail tag is removed only when the detail is re-requested, so after a
     * successful detail it stays in the set. Later list-only pull-downs and pull-ups therefore
     * reach size 2 as soon as the list answers.
     */
    HashSet<ActionTypes> receivedActions = new HashSet<>();
    /**
     * Starts as failed so that the first pull-down requests the detail.
     */
    TopLoadStatus loadStatus = TopLoadStatus.failed;

    /**
     * refreshType 1 is a pull-down from startIndex 0, and 2 is a pull-up from lastStartIndex. Each
     * call clears the list tag before requesting ten items, so completion waits for the new
     * answer.
     */
    private void loadData(int refreshType, long startIndex) {
        // 下拉刷新且详情未加载成功时，重新请求活动详情
        if (refreshType == 1 && loadStatus == TopLoadStatus.failed) {
            if (receivedActions.contains(ActionTypes.TYPE_SHOWMAP_DETAIL))
                receivedActions.remove(ActionTypes.TYPE_SHOWMAP_DETAIL);
            loadStatus = TopLoadStatus.loading;
            app.getConfigManager().getStarHomeService().getShowMapDetail(activeId, this);
        }

        if (receivedActions.contains(ActionTypes.TYPE_SHOWMAP_DYNAMIC_LIST))
            receivedActions.remove(ActionTypes.TYPE_SHOWMAP_DYNAMIC_LIST);
        app.getConfigManager().getStarHomeService().getShowMapDynamicList(startIndex, 10, refreshType, activeId, this);
    }

    private View createHeaderView() {
        // recyclerView must already be set, as initViews does before calling this, so the inflated
        // layout gets params suited to the list.
        headerView = mInflater.inflate(R.layout.confess_header, recyclerView, false);
        helpRuleText = (TextView) headerView.findViewById(R.id.help_rule);

        bigHeaderImage = (ImageView) headerView.findViewById(R.id.big_header_img);
        // Height is fixed at 36% of the screen width; for example, a screen 1080 px wide gives
        // (int) 388.8 = 388 px.
        bigHeaderImage.getLayoutParams().height = (int) (DisplayUtils.getScreenWidth(activity) * 0.36);

        awardLayout = (LinearLayout) headerView.findViewById(R.id.award_layout);
        // The award list, rule block and publish icon start hidden and are shown later from detail
        // or list data.
        awardLayout.setVisibility(View.GONE);
        awardList = (NoScrollListView) headerView.findViewById(R.id.no_scroll_list);

        ruleLayout = (LinearLayout) headerView.findViewById(R.id.rule_layout);
        ruleLayout.setVisibility(View.GONE);

        fansPublishIcon = (ImageView) headerView.findViewById(R.id.icon_fans_publish);
        fansPublishIcon.setVisibility(View.GONE);

        timeText = (TextView) headerView.findViewById(R.id.time_txt);
        introduceText = (TextView) headerView.findViewById(R.id.introduce_txt);
        return headerView;
    }

    /**
     * Fills the header from a detail response. It is called from refreshDynamicList only while
     * ruleLayout is GONE, so once a detail with a non-null interact makes ruleLayout visible, it
     * does not run again. A detail without interact leaves ruleLayout GONE and is rendered again
     * in each completed pull-down round.
     */
    private void renderDetail(FanShowResponse detail) {
        StarActivityInfo interact = detail.fanShowmapInteract;
        if (interact != null) {

            if (!TextUtils.isEmpty(interact.title))
                titleText.setText(interact.title);

            // hasAward is the value isActive reports.
            hasAward = detail.isFanheader;

            ImageDisplay.displayImageDefault(activity, bigHeaderImage, interact.smallImageUrl);
            ruleLayout.setVisibility(View.VISIBLE);

            String time = WelfareFormatter.formatDateSlash(interact.starTime) + "  -  " + WelfareFormatter.formatDateSlash(interact.endTime);
            // awardClosed is only ever set to true here and never back to false; in
            // updateEmptyView it hides the write button and the footer placeholder.
            if (detail.overDateStatus == 1)
                awardClosed = true;
            timeText.setText(time);
            introduceText.setText(interact.introduction);

            // 规则
            if (ruleDialog == null) {
                // Created only once, so the rule text of the first rendered detail is the one
                // kept.
                ruleDialog = new ConfessRuleDialog(activity, interact.interactRule);
            }
            helpRuleText.setOnClickListener(new RuleClickListener(this));

            ///////////////////////// 右侧分享 ///////////////////////////
            rightButton.setVisibility(View.VISIBLE);
            // A new ShareDialog is built on every render from the title, the shortened
            // introduction, the share URL and the share image.
            shareHelper = new ShareDialog(activity, interact.title,
                    ShareDialog.ellipsize(interact.introduction), detail.shareUrl,
                    interact.shareImage, 10, interact.id, null);
            // 设置监听器
            rightButton.setOnClickListener(new ShareClickListener(this));
        } else {
            ruleLayout.setVisibility(View.GONE);
        }

        // Runs whether or not interact was present, so the award list depends only on praiseList.
        showAwards(detail.praiseList);
    }

    private boolean hasAward = false, awardClosed = false;

    /**
     * A non-empty list is shown by an AwardShowTask posted 500 ms later on the main handler; an
     * empty or null list hides the award layout at once.
     */
    private void showAwards(List<PraiseInfo> infos) {
        if (infos != null && !infos.isEmpty()) {
            AppManager.mainHandler.postDelayed(new AwardShowTask(this, infos), 500);
        } else {
            awardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped by UrlUtils.isFastClick before any branch runs.
        if (UrlUtils.isFastClick())
            return;

        switch (v.getId()) {
            case R.id.no_data_layout:
                // Retry: hides the empty view and schedules a fresh pull-down through initData.
                noDataLayout.setVisibility(View.GONE);
                initData();
                break;
            case R.id.write:
                SendNoteActivity.startShowMapNote(this, activeId, 2);
                break;
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pull) {
        // 下拉刷新
        refreshType = 1;
        // Always restarts from 0. refreshType is kept in a field because onActionResult reads it
        // later to decide between replacing and appending.
        loadData(refreshType, 0);
    }

    /**
     * 刷新类型：1为下拉刷新，2为上拉加载
     */
    private int refreshType = 1;

    private FanShowResponse detailResult = null;

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pull) {
        // 上拉加载更多
        refreshType = 2;
        // Continues from the startIndex of the last item already loaded.
        loadData(refreshType, lastStartIndex);
    }

    /**
     * 完成刷新
     */
    public void finishRefresh() {
        if (pullToRefresh != null) {
            Logger.i(TAG, "---refreshComplete");
            pullToRefresh.onRefreshComplete();
        }
    }

    /**
     * Called once per completed round, with 0 on success or the error code on failure. With items,
     * it hides the empty view and shows the write button and footer unless awardClosed. With none,
     * it shows the empty view and shows the publish and write icons only if the rule header is
     * visible. It pushes the empty view down 120dp on margin_bg when there is no header, or 30dp
     * on white when there is, and picks the icon from errorCode.
     */
    private void updateEmptyView(int errorCode) {
        if (dynamicAdapter != null && dynamicAdapter.getItemCount() > 0) {
            noDataLayout.setVisibility(View.GONE);
            writeIcon.setVisibility(awardClosed ? View.GONE : View.VISIBLE);
            footerView.setVisibility(awardClosed ? View.GONE : View.VISIBLE);
            fansPublishIcon.setVisibility(View.VISIBLE);
        } else {
            if (ruleLayout.getVisibility() == View.VISIBLE) {
                // 规则展示
                fansPublishIcon.setVisibility(View.VISIBLE);
                writeIcon.setVisibility(awardClosed ? View.GONE : View.VISIBLE);
            } else {
                fansPublishIcon.setVisibility(View.GONE);
                writeIcon.setVisibility(View.GONE);
            }
            if (ruleLayout.getVisibility() == View.GONE) {
                // activity为空
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) noDataLayout.getLayoutParams();
                lp.setMargins(0, DisplayUtils.dip2px(activity, 120), 0, DisplayUtils.dip2px(activity, 30));
                noDataContainer.setBackgroundColor(getResources().getColor(R.color.margin_bg));
            } else {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) noDataLayout.getLayoutParams();
                lp.setMargins(0, DisplayUtils.dip2px(activity, 30), 0, DisplayUtils.dip2px(activity, 30));
                noDataContainer.setBackgroundColor(getResources().getColor(R.color.white));
            }
            noDataLayout.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);
            // 9000 selects icon_no_net, 0 (the success path) selects icon_no_content, and any
            // other code selects icon_error.
            if (errorCode == 9000) {
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            } else if (errorCode == 0) {
                noDataIcon.setImageResource(R.drawable.icon_no_content);
            } else {
                noDataIcon.setImageResource(R.drawable.icon_error);
            }
        }
    }

    @Override
    public void onAction(ActionTypes tag, Object actionObj) {
    }

    @Override
    public void onActionResult(ActionTypes tag, Object actionObj, Object result) {
        // Late callbacks after finish() or destroy are ignored so views being torn down are not touched.
        if (isFinishing() || receivedActions == null) {
            return;
        }

        // The tag is added before the switch, so a null result still counts toward the round.
        receivedActions.add(tag);

        switch (tag) {
            case TYPE_SHOWMAP_DETAIL:
                if (result != null) {
                    // The detail is only stored here; refreshDynamicList renders it once the round
                    // is complete.
                    loadStatus = TopLoadStatus.success;
                    detailResult = (FanShowResponse) result;
                } else {
                    loadStatus = TopLoadStatus.failed;
                }
                break;

            case TYPE_SHOWMAP_DYNAMIC_LIST:
                if (result != null) {
                    DynamicTabsResponse tabsResult = (DynamicTabsResponse) result;
                    List<Dynamic> ranking = tabsResult.topList;
                    List<Dynamic> refining = tabsResult.creamList;
                    List<Dynamic> normal = tabsResult.list;

                    // Pull-down: the adapter is emptied at once, and the three lists are merged in
                    // the order top, cream, normal into dynamicList, which refreshDynamicList
                    // later swaps in.
                    if (refreshType == 1) {
                        dynamicAdapter.clearItems();
                        dynamicAdapter.notifyDataChanged();

                        int addCount = 0;
                        // 合并三类动态
                        List<Dynamic> dynamics = new ArrayList();
                        if (ranking != null && !ranking.isEmpty()) {
                            dynamics.addAll(ranking);
                            addCount += ranking.size();
                        }
                        if (refining != null && !refining.isEmpty()) {
                            dynamics.addAll(refining);
                            addCount += refining.size();
                        }
                        if (normal != null && !normal.isEmpty()) {
                            dynamics.addAll(normal);
                            addCount += normal.size();
                        }

                        // lastStartIndex comes from the last merged element. For example, 2 top, 1
                        // cream and 10 normal items give addCount 13 and index 12, which is the
                        // last normal item.
                        if (addCount > 0) {
                            dynamicList = dynamics;
                            lastStartIndex = dynamicList.get(addCount - 1).startIndex;
                        }
                    } else {
                        // Pull-up: only the normal list is appended, and the top and cream lists
                        // are ignored. The page size is the 10 requested in loadData, so fewer
                        // than 10 items, including none, mark no more data; for example, 7 items
                        // stop further pull-ups.
                        boolean noMoreData;
                        int size = 0;
                        if (normal != null && !normal.isEmpty()) {
                            size = normal.size();
                            dynamicAdapter.appendItems(normal);
                            dynamicAdapter.notifyDataChanged();
                            lastStartIndex = normal.get(size - 1).startIndex;
                            // Pull-up stays enabled (Mode.BOTH) only while the adapter has items.
                            pullToRefresh.setMode(dynamicAdapter.getItemCount() > 0 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                            fansPublishIcon.setVisibility(dynamicAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                        }
                        noMoreData = (size < 10);
                        pullToRefresh.setNoMoreData(noMoreData);
                    }
                }
                break;
            default:
                break;
        }
        // The round is complete once both tags are present. Only a pull-down calls
        // refreshDynamicList, because a pull-up has already appended its items above.
        if (receivedActions.size() == 2) {
            if (refreshType == 1) {
                refreshDynamicList();
            }

            finishRefresh();
            updateEmptyView(0);
        }
    }

    @Override
    public void onActionError(ActionTypes tag, int errorCode, String errorString, Object actionObj) {
        if (isFinishing() || receivedActions == null) {
            return;
        }

        // An error counts toward the round just as a result does.
        receivedActions.add(tag);

        switch (tag) {
            case TYPE_SHOWMAP_DETAIL:
                loadStatus = TopLoadStatus.failed;
                // 9001 on the detail opens NotFoundActivity and closes this screen; the completion
                // check below still runs in this same call.
                if (errorCode == 9001) {
                    NotFoundActivity.start(activity);
                    finish();
                }
                break;
            default:
                break;
        }
        if (receivedActions.size() == 2) {
            if (refreshType == 1) {
                refreshDynamicList();
            }
            finishRefresh();
            // When the list is empty, errorCode decides the empty-view icon.
            updateEmptyView(errorCode);
        }
    }

    private List<Dynamic> dynamicList = null;

    /**
     * 刷新列表数据
     */
    public void refreshDynamicList() {
        // Does nothing while detailResult is null. Otherwise it renders the header if it is not
        // yet shown and replaces the adapter's items with dynamicList when that list is non-empty.
        // It then sets the pull mode and the no-more-data flag by the same rule of ten as the
        // pull-up branch.
        if (detailResult != null) {
            if (ruleLayout.getVisibility() == View.GONE) {
                renderDetail(detailResult);
            }

            int dynamicSize = 0;
            boolean noMoreData;
            if (dynamicList != null && dynamicList.size() > 0) {
                dynamicSize = dynamicList.size();
                dynamicAdapter.replaceItems(dynamicList);
                dynamicAdapter.notifyDataChanged();
            }
            pullToRefresh.setMode(dynamicAdapter.getItemCount() > 0 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            noMoreData = (dynamicSize < 10);
            pullToRefresh.setNoMoreData(noMoreData);
        }
    }

    @Override
    public void onActionChanged(String tag, Object params, Object result) {
        if (isFinishing()) {
            return;
        }
        // 点赞或者评论成功后调用
        if (params != null && params instanceof PraiseArea.PraiseParam) {
            // Counts change only for a null result with moudleId 12, the module given to the
            // adapter. A praise change passes 1, 0 to updateDynamicCounts and a comment change
            // passes 0, 1.
            PraiseArea.PraiseParam param = (PraiseArea.PraiseParam) params;
            Logger.i(TAG, String.format("action=%s, moudleId=%d, dynamicId=%d", tag, param.moudleId, param.dynamicId));
            if (result == null) {
                if (12 == param.moudleId) {
                    if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(tag)) {
                        dynamicAdapter.updateDynamicCounts(param.moudleId, param.dynamicId, 1, 0);
                    } else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(tag)) {
                        dynamicAdapter.updateDynamicCounts(param.moudleId, param.dynamicId, 0, 1);
                    }
                }
            }
        } else if ("ACTION_SHOWMAP_REWARD_CHANGED".equals(tag) && params != null && params instanceof Long) {
            // A reward change carries the award id as a Long, and that entry is reset in
            // rewardAdapter.
            long id = (long) params;
            rewardAdapter.resetAwardStatus(id);
        }
    }

    ShareDialog shareHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receivedActions is set to null here; result callbacks arriving after destroy are ignored
        // by the handlers.
        ruleDialog = null;
        shareHelper = null;
        receivedActions = null;

        // Unregisters the listener added in setContentView.
        app.getSessionManager().removeEventListener(this);
    }

    @Override
    public boolean isActive() {
        // Reports hasAward, which renderDetail copies from detail.isFanheader; it stays false
        // until a detail with interact is rendered.
        return hasAward;
    }

    /**
     * A centred, full-width dialog that shows the activity rules; renderDetail creates it once
     * with interact.interactRule.
     */
    class ConfessRuleDialog extends BaseDialog {

        final ConfessActivity activity = ConfessActivity.this;
        private TextView dialogTitle;
        private Button sureButton;

        private String ruleText;

        protected ConfessRuleDialog(Context context, String ruleText) {
            super(context, R.style.BaseDialog);
            this.ruleText = ruleText;
        }

        @Override
        public void setContentView() {
            setContentView(R.layout.dialog_confess_rule);
        }

        @Override
        public void initViews() {
            dialogTitle = (TextView) findViewById(com.prinodor.chat.ui.R.id.dialog_title);
            sureButton = (Button) findViewById(R.id.sure_btn);
            // The sure button's listener is given this dialog.
            sureButton.setOnClickListener(new ConfessDismissClickListener(this));
        }

        @Override
        public void initData() {
            final Window window = this.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.DialogPopupAnimation);

            final WindowManager.LayoutParams lp = window.getAttributes();
            // The width is set to the full screen width.
            lp.width = DisplayUtils.getScreenWidth(mContext);
            window.setAttributes(lp);
        }

        @Override
        public void show() {
            // Fills the title from ruleText only while it is empty, so the text set on the first
            // show is kept for later shows.
            if (dialogTitle.getText().length() == 0) {
                dialogTitle.setText(this.ruleText);
            }
            super.show();
        }
    }

}
