/*
 * Runs the points page: a pull-to-refresh list of exchangeable items under an ad banner header,
 * with dialogs for receiving points from a followed star and for exchanging points. A refresh
 * sends up to three requests (points index, followed stars, item list), and each one raises a
 * named flag. Results and errors come back through onActionResult and onActionError, which clear
 * the flags, and onDataLoaded finishes the refresh only when all three are clear. An exchange goes
 * from onExchange to a confirm dialog that stores the pending item, then to requestExchange, and
 * its result updates the counts and opens a fill-in web dialog. The login and event listeners
 * added in setContentView are removed in onDestroy, and the back key returns the latest points
 * total to the caller.
 */
package com.caltetia.yaya.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.AdListBean;
import com.caltetia.yaya.common.bean.ActionResult;
import com.caltetia.yaya.common.bean.IntegralIndexResult;
import com.caltetia.yaya.common.bean.IntegralList;
import com.caltetia.yaya.common.bean.IntegralList.IntegralItem;
import com.caltetia.yaya.common.bean.IntegralReceiveResult;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.AdDialog;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.wbtech.ums.UmsAgent;

import java.util.List;

import com.caltetia.yaya.module.my.adapter.IntegralAdapter;
import com.caltetia.yaya.module.my.adapter.IntegralAdapter.IntegralExchangeListener;
import app.AppManager;
import callbacks.CacheLoadCallback;
import com.caltetia.yaya.module.common.holder.AdHeaderHolder;
import app.image.ImageDisplay;

public class YayaIntegralActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener,
        ChangeActions, LoginUserListener, CacheLoadCallback, IntegralExchangeListener {
    private static final String TAG = YayaIntegralActivity.class.getSimpleName();
    /**
     * Flag keys passed to putFlag and getFlag, one per request that must finish before the loading
     * state is cleared; isAllRequestsDone reads all three.
     */
    private static final String HEAD_TAG = "head";
    private static final String FOCUS_TAG = "focus";
    private static final String PRAISE_TAG = "praize";

    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    IntegralAdapter adapter;

    private AdHeaderHolder headerView;

    private ProgressLayout progressLayout;
    private TextView noDataTxt;
    private View noDataLayout;
    private View rightTxt;

    /**
     * Latest known points total; it is updated from the index response and after an exchange, and
     * onBackPressed returns it as the "score" extra.
     */
    private int userIntegral;
    private String integralRuleUrl;
    /**
     * Star whose points are being received, kept so the success dialog can show its portrait and
     * name once the response arrives.
     */
    private Star currentStar;

    private ImageView guideImg;
    private View guideLayout;

    private AdDialog receiveDialog;

    /**
     * Item chosen in the confirm dialog; requestExchange sends its id, and the result updates the
     * row at pendingExchangePosition.
     */
    private com.caltetia.yaya.common.bean.IntegralList.IntegralItem pendingExchangeItem;
    private int pendingExchangeCost;
    private int pendingExchangePosition;

    /**
     * Fill-in page URL with the session appended, built in showExchangeWebDialog and opened by
     * openFillInfoPage.
     */
    private String webUrl;

    /**
     * Cleared when no ad is returned or the ad request fails; showGuideIfNeeded then leaves the
     * banner height out of the guide offset.
     */
    private boolean hasAd = true;
    /**
     * Set by onGuideReady and used up by showGuideIfNeeded, so the guide is shown at most once per
     * onGuideReady.
     */
    private boolean guidePending = false;
    /**
     * Set from the index response; while true, the guide is not shown and the adapter is switched
     * to its view mode.
     */
    private boolean isViewMode;

    AdDialog exchangeDialog;
    AdDialog fillInfoDialog;
    AdDialog failedDialog;

    private TextView exchangeTitleTxt;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_yaya_integral);

        // The casts choose which listener interface is registered; onDestroy must remove the same
        // two, or the session manager keeps a reference to the finished activity.
        app.getSessionManager().addLoginListener((LoginUserListener) this);
        app.getSessionManager().addEventListener((ChangeActions) this);
    }

    @Override
    protected void onDestroy() {
        app.getSessionManager().removeLoginListener((LoginUserListener) this);
        app.getSessionManager().removeEventListener((ChangeActions) this);

        super.onDestroy();
    }

    @Override
    public void initViews() {
        findViewById(R.id.left_btn).setOnClickListener(this);

        rightTxt = findViewById(R.id.right_txt);
        rightTxt.setOnClickListener(this);

        guideLayout = findViewById(R.id.guide_layout);
        guideLayout.setOnClickListener(this);
        guideImg = (ImageView) findViewById(R.id.guide_img);

        refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Only pull-down works at first; pull-up loading is turned on in the list result once the
        // list holds any items.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IntegralAdapter(this);
        adapter.setIntegralExchangeListener(this);
        recyclerView.setAdapter(adapter.getAdapter());
        recyclerView.addItemDecoration(new IntegralItemDecoration(this));
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);
        noDataTxt = (TextView) findViewById(R.id.no_data_txt);

        // The ad banner is the adapter's header row, so it scrolls with the list and counts toward
        // getItemCount.
        headerView = new AdHeaderHolder(this, mInflater, recyclerView);
        headerView.initBanner();
        adapter.addHeaderView(headerView.rootView);
    }

    @Override
    public void showLoading() {
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void initData() {
        showLoading();

        // The ad request sets no flag, so a slow ad response never holds back onDataLoaded; its
        // result only shows or hides the banner.
        app.getConfigManager().getInformationService().requestAd(7, this);

        // A logged-in user gets the full three-request refresh; a guest gets an empty index result
        // and only the item list.
        if (getLoginUser() != null && getLoginUser().isLogin) {
            onPullDownToRefresh((PullToRefreshBase) null);
        } else {
            IntegralIndexResult integralIndexResult = new IntegralIndexResult();
            adapter.setIndexResult(integralIndexResult);

            // For a guest only PRAISE_TAG is raised, so the list response alone finishes the
            // loading state.
            requestPraiseList(true, 0);
        }
    }

    private void requestHeadData() {
        if (getLoginUser() != null && getLoginUser().isLogin) {
            // The flag is raised before the request so that a response arriving early still finds
            // it set and can clear it.
            putFlag(HEAD_TAG, true);
            app.getConfigManager().getUserService().loadIntegralIndex(this);
        } else {
            IntegralIndexResult integralIndexResult = new IntegralIndexResult();
            adapter.setIndexResult(integralIndexResult);
        }
    }

    private void requestFocusData() {
        if (getLoginUser() != null && getLoginUser().isLogin) {
            putFlag(FOCUS_TAG, true);
            // For a guest no request is sent and FOCUS_TAG stays clear, so onDataLoaded does not
            // wait for it.
            app.getConfigManager().getStarHomeService().loadMyStarList(this);
        }
    }

    private void requestStarDetail(long starId) {
        app.getConfigManager().getUserService().receiveIntegral(starId, this);
    }

    private void requestPraiseList(boolean refresh, long startIndex) {
        putFlag(PRAISE_TAG, true);
        // isRefresh and startIndex are kept on the instance because the list response does not say
        // whether it was a refresh; onActionResult reads isRefresh to choose between replacing and
        // appending.
        isRefresh = refresh;
        this.startIndex = startIndex;
        // 1: refresh, 2: load more
        app.getConfigManager().getUserService().requestIntegralList(startIndex,
                refresh ? 1 : 2, this);
    }

    /**
     * Returns the startIndex of the first item when isTop is true and of the last item otherwise,
     * or 0 when the list is empty; pull-up uses the last item's value as the cursor for the next
     * page.
     */
    private long getPageStartIndex(boolean isTop) {
        long pageStartIndex = 0;
        if (adapter != null && adapter.getItems().size() > 0) {
            List<IntegralItem> datas = adapter.getItems();
            pageStartIndex = isTop ? datas.get(0).startIndex : datas.get(datas.size() - 1).startIndex;
        }

        return pageStartIndex;
    }

    /**
     * True only when none of the three request flags is raised; with a guest, only PRAISE_TAG can
     * be raised.
     */
    final boolean isAllRequestsDone() {
        return !getFlag(HEAD_TAG) && !getFlag(FOCUS_TAG) && !getFlag(PRAISE_TAG);
    }

    /**
     * Login and logout are handled alike: the list is redrawn, and a refresh starts after 300 ms
     * only if the user is now logged in.
     */
    @Override
    public void onLogin(LoginUser user) {
        onLogout(user);
    }

    @Override
    public void onLogout(LoginUser user) {
        adapter.notifyDataSetChanged();

        if (user != null && user.isLogin) {
            refreshLayout.setRefreshingDelayed(300);
        }
    }

    @Override
    public void onActionChanged(String type, Object data, Object extraData) {
        if (isFinishing() || adapter == null) {
            return;
        }

        // Only a follow change that carries a Star reloads the followed-star list; the points
        // index and the item list are not reloaded.
        if ("ACTION_STAR_FOCUS_CHANGED".equals(type)
                && data != null && data instanceof Star) {
            requestFocusData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                onBackPressed();
                break;
            case R.id.right_txt:
                UmsAgent.b(activity, "m_points", "2", 0L);

                // The rules page needs a login; a guest is sent to the login screen instead.
                if (!getLoginUser().isLogin) {
                    LoginActivity.launch(activity);
                    return;
                }

                InteractWebActivity.launchSimple(this, "", integralRuleUrl);
                break;
            case R.id.guide_layout:
                guideLayout.setVisibility(View.GONE);
                break;
            // The empty view is clickable only after a network error (see showEmptyState), so this
            // retry path runs only in that case, and only when the network is back.
            case R.id.no_data_layout:
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }
                noDataLayout.setVisibility(View.GONE);
                // setRefreshing fires onPullDownToRefresh, which sends all three requests again;
                // the check keeps a refresh that is already running from being started twice.
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing();
                }
                break;
        }
    }

    @Override
    public void onReceiveIntegral(Star item) {
        this.currentStar = item;

        showLoadingDialog();
        // The loading dialog stays up until TYPE_INTEGRAL_RECEIVE succeeds or fails; both paths
        // dismiss it.
        requestStarDetail(currentStar.id);
    }

    @Override
    public void onExchange(IntegralItem integralItem, int position) {
        if (integralItem == null) {
            return;
        }

        if (getLoginUser() == null || !getLoginUser().isLogin) {
            LoginActivity.launch(YayaIntegralActivity.this);
            return;
        }

        // The balance comes from the adapter's index result. When that result is missing, nothing
        // happens. For example, a balance of 50 and an item costing 80 open the failed dialog,
        // while a cost of 50 opens the confirm dialog.
        if (adapter.getIndexResult() != null) {
            int userIntegral = adapter.getIndexResult().integralNum;
            if (userIntegral < integralItem.intergralNum) {
                // The detail URL is the one saved from the latest list response, or an empty
                // string if no list has loaded yet.
                String detailUrl = AppManager.getInstance().getCacheManager().getPreferences().getString("INTEGRAL_DETAIL_URL", "");
                showExchangeFailedDialog(detailUrl);
            } else {
                showExchangeConfirmDialog(integralItem, position);
            }
        }
    }

    @Override
    public void onGuideReady() {
        guidePending = true;
        // The guide is not shown at once: guidePending is raised, and showGuideIfNeeded shows the
        // guide at the end of the next load that finishes.
        AppManager.mainHandler.postDelayed(new GuideRunnable(this), 300L);
    }

    /**
     * Must run after showExchangeConfirmDialog has set pendingExchangeItem, because the request
     * reads its id.
     */
    final void requestExchange() {
        showLoadingDialog();

        app.getConfigManager().getUserService().requestIntegralExchange(pendingExchangeItem.id, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // All three flags are raised here, and the loading state clears only after every request
        // has answered, whether it succeeded or failed.
        requestHeadData();
        requestFocusData();

        requestPraiseList(true, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        requestPraiseList(false, getPageStartIndex(false));
    }

    @Override
    public void onAction(ActionTypes actionType, Object data) {

    }

    /**
     * The index result passes false, so only view mode has an effect there; the followed-star
     * result passes true, so outside view mode it tells the adapter the followed stars changed.
     */
    private void updateFooterState(boolean hasMore) {
        if (isViewMode) {
            adapter.onViewModeEnabled();
        } else if (hasMore) {
            adapter.onFocusStarsChanged();
        }
    }

    @Override
    public void onActionResult(ActionTypes type, Object data, Object extraData) {
        if (isFinishing()) {
            return;
        }

        switch (type) {
            case TYPE_INTEGRAL_INDEX:
                putFlag(HEAD_TAG, false);
                if (extraData instanceof IntegralIndexResult) {
                    IntegralIndexResult integralIndexResult = (IntegralIndexResult) extraData;
                    this.integralRuleUrl = integralIndexResult.ruleUrl;
                    this.userIntegral = integralIndexResult.integralNum;
                    adapter.setIndexResult(integralIndexResult);
                    // isViewMode is set before updateFooterState reads it and before
                    // showGuideIfNeeded checks it in onDataLoaded.
                    isViewMode = integralIndexResult.isView;
                    updateFooterState(false);
                }
                onDataLoaded(0);
                break;
            case TYPE_INTEGRAL_RECEIVE:
                dismissLoadingDialog();
                if (extraData instanceof IntegralReceiveResult) {
                    IntegralReceiveResult receiveResult = (IntegralReceiveResult) extraData;
                    showReceiveSuccessDialog(currentStar, receiveResult);
                }

                // Reloads the index so the header shows the new total; this raises HEAD_TAG again,
                // and the index response then runs onDataLoaded.
                requestHeadData();
                break;
            case TYPE_STAR_MY_LIST:
                putFlag(FOCUS_TAG, false);

                // The star list is cached even when it is empty; a missing result clears the
                // cache.
                if (extraData != null) {
                    List<Star> stars = (List<Star>) extraData;
                    app.getCacheManager().setStarList(stars);
                } else {
                    app.getCacheManager().setStarList(null);
                }

                updateFooterState(true);
                onDataLoaded(0);
                break;
            case TYPE_INTEGRAL_LIST:
                putFlag(PRAISE_TAG, false);
                IntegralList integralListResult = (IntegralList) extraData;

                // Saving the detail URL here is what lets onExchange offer it later in the failed
                // dialog.
                AppManager.getInstance().getCacheManager().getPreferences().setString("INTEGRAL_DETAIL_URL", integralListResult.detailUrl);

                List<IntegralItem> integralItems = integralListResult.list;
                // isRefresh was set by the request that produced this page, so a refresh replaces
                // the list and a page load appends to it.
                if (isRefresh) {
                    adapter.replaceItems(integralItems);
                } else {
                    adapter.appendItems(integralItems);
                }

                adapter.notifyDataSetChanged();
                int dataLength = integralItems == null ? 0 : integralItems.size();
                // A page of fewer than 10 items ends paging. For example, 7 items, or a null list,
                // mark no more data.
                refreshLayout.setNoMoreData(dataLength < 10);

                if (adapter.getItems().size() > 0) {
                    // Pull-up paging is turned on only once some items exist, and it is never
                    // turned off again here.
                    refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
                }
                onDataLoaded(0);
                break;
            case TYPE_INTEGRAL_EXCHANGE:
                dismissLoadingDialog();
                if (extraData != null) {
                    ActionResult result = (ActionResult) extraData;
                    // The result carries the new total and the item's remaining exchange count;
                    // the row is found by the position stored when the confirm dialog opened.
                    updateExchangedItem(pendingExchangePosition, result.integralNum, result.surplus);
                    showExchangeWebDialog(result.url);
                }
                break;
            case TYPE_AD_COMMON:
                if (extraData != null && extraData instanceof AdListBean) {
                    AdListBean adListBean = (AdListBean) extraData;
                    // Only the first ad in the list is shown; an empty list or a missing bean
                    // hides the banner.
                    if (adListBean.mAdList != null && adListBean.mAdList.size() > 0) {
                        Ad ad = adListBean.mAdList.get(0);
                        headerView.setAd(ad);
                    } else {
                        headerView.hideAd();
                        hasAd = false;
                    }
                } else {
                    headerView.hideAd();
                    hasAd = false;
                }
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errCode, String errMsg, Object data) {
        if (isFinishing()) {
            return;
        }

        switch (type) {
            case TYPE_INTEGRAL_INDEX:
                putFlag(HEAD_TAG, false);
                onDataLoaded(errCode);
                break;
            case TYPE_INTEGRAL_RECEIVE:
                dismissLoadingDialog();
                // 9000 is the error code for no network, here and in the other error branches.
                if (errCode == 9000) {
                    showToastText(getString(R.string.no_network_to_remind));
                } else {
                    showToastText(StringUtils.isEmpty(errMsg) ? getString(R.string.server_err) : errMsg);
                }
                break;
            case TYPE_STAR_MY_LIST:
                putFlag(FOCUS_TAG, false);
                app.getCacheManager().setStarList(null);
                onDataLoaded(errCode);
                break;
            case TYPE_INTEGRAL_LIST:
                putFlag(PRAISE_TAG, false);
                onDataLoaded(errCode);
                break;
            case TYPE_INTEGRAL_EXCHANGE:
                dismissLoadingDialog();
                // A failed exchange may still carry updated counts, which are applied before the
                // message is shown.
                if (data != null) {
                    ActionResult result = (ActionResult) data;
                    updateExchangedItem(pendingExchangePosition, result.integralNum, result.surplus);
                }
                if (errCode == 9000) {
                    showToastRes(R.string.no_network_to_remind);
                } else if (errCode == -1) {
                    String tip = TextUtils.isEmpty(errMsg) ? "兑换失败，请重试!" : errMsg;
                    showToastText(tip);
                } else {
                    showToastText("兑换失败，请重试!");
                }
                break;
            case TYPE_AD_COMMON:
                // A failed ad request hides the banner just like an empty ad list, and the guide
                // offset then drops the banner height.
                headerView.hideAd();
                hasAd = false;
                break;
        }
    }

    /**
     * Each response calls this, but only the last of the outstanding requests gets past the check.
     * That call stops both the progress view and the pull-to-refresh spinner, picks the empty
     * state from its own error code, and may show the guide.
     */
    private void onDataLoaded(int errCode) {
        if (!isAllRequestsDone()) {
            return;
        }

        hideLoading();
        refreshLayout.onRefreshComplete();
        showEmptyState(errCode);
        showGuideIfNeeded();
    }

    /**
     * Applies the result of an exchange. A value of -1 for either the new points total or the
     * number left means "no update", and the local state is then left unchanged. The position is
     * checked against the data count because the list may have shrunk, for example after a
     * refresh, while the request was running.
     */
    private void updateExchangedItem(int exchangePosition, int lastIntegral, int nextExchangeTime) {
        if (lastIntegral != -1 && nextExchangeTime != -1 && adapter.getIndexResult() != null) {
            adapter.getIndexResult().integralNum = lastIntegral;
            userIntegral = lastIntegral;
            if (exchangePosition < adapter.getItems().size()) {
                adapter.getItems().get(exchangePosition).surplus = nextExchangeTime;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void showReceiveSuccessDialog(Star star, IntegralReceiveResult receiveResult) {
        // The dialog is built once and reused; its text and image are set again on each call, so
        // every success shows the current star and result.
        if (receiveDialog == null) {
            View view = mInflater.inflate(R.layout.dialog_yaya_integral_success_layout, null);
            receiveDialog = new AdDialog(this, view, 0);
            receiveDialog.setWidthWithMargin(38);
            receiveDialog.setGravity(Gravity.CENTER);
            receiveDialog.setCanceledOnTouchOutside(true);
            receiveDialog.setOnDismissListener(new ReceiveDialogDismissListener(this));
        }

        // A second success while the dialog is still open is not shown.
        if (isFinishing() || receiveDialog.isShowing()) {
            return;
        }

        ImageView headImg = (ImageView) receiveDialog.getContentView().findViewById(R.id.head_circle_img);
        TextView starNameTxt = (TextView) receiveDialog.getContentView().findViewById(R.id.star_name_txt);
        TextView receivedTxt = (TextView) receiveDialog.getContentView().findViewById(R.id.get_integral_txt);
        TextView moreIntegralTxt = (TextView) receiveDialog.getContentView().findViewById(R.id.get_more_integral_txt);

        ImageDisplay.displayRoundedCorner(headImg, star.portrait, 0.0F);
        starNameTxt.setText(String.format(getString(R.string.your_star_name), StringUtils.toString(star.realName)));
        receivedTxt.setText(Html.fromHtml(String.format(getString(R.string.get_integral_dialog), receiveResult.score)));
        moreIntegralTxt.setText(Html.fromHtml(buildReceiveMoreText(receiveResult)));

        receiveDialog.show();
    }

    /**
     * A streak equal to weekDays gets the weekly bonus text, and one equal to halfMonthDays gets
     * the half-month text; any other streak gets the normal text with the day count and reward.
     * For example, with weekDays 7 and halfMonthDays 15, a streak of 3 gives the normal text with
     * 3. The weekly test runs first, so it wins if both counts are equal.
     */
    private String buildReceiveMoreText(IntegralReceiveResult receiveResult) {
        return receiveResult.continuousDays == receiveResult.weekDays
                ? String.format(getString(R.string.get_more_integral_7_dialog), receiveResult.rewardScore)
                : receiveResult.continuousDays == receiveResult.halfMonthDays
                ? String.format(getString(R.string.get_more_integral_15_dialog), receiveResult.rewardScore)
                : String.format(getString(R.string.get_more_integral_normal_dialog), receiveResult.continuousDays, receiveResult.rewardScore);
    }

    private void showExchangeWebDialog(String url) {
        Context context = this;

        if (url == null) {
            return;
        }

        // The session and closew=1 are added as extra query parameters: "&" joins them when the
        // URL already has a query, and "?" starts a query otherwise. For example, a URL ending in
        // "/form" becomes "/form?session=<session>&closew=1".
        if (url.contains("?")) {
            webUrl = url + "&session=" + getLoginUser().getSession() + "&closew=1";
        } else {
            webUrl = url + "?session=" + getLoginUser().getSession() + "&closew=1";
        }

        // The click listeners are set once when the dialog is built; they reach webUrl through the
        // activity, so they always open the latest URL.
        if (fillInfoDialog == null) {
            View view = mInflater.inflate(R.layout.dialog_integral_success_layout, null);
            fillInfoDialog = new AdDialog(context, view, 0);
            fillInfoDialog.setWidthWithMargin(16);
            fillInfoDialog.setGravity(Gravity.CENTER);
            fillInfoDialog.setCanceledOnTouchOutside(false);

            view.findViewById(R.id.close_img).setOnClickListener(new CloseFillInfoClickListener(this));
            view.findViewById(R.id.input_info_btn).setOnClickListener(new FillInfoClickListener(this));
        }

        // The dialog is not shown while the activity is finishing, and it is not shown again if it
        // is already open.
        if (!isFinishing() && fillInfoDialog != null && !fillInfoDialog.isShowing()) {
            fillInfoDialog.show();
        }
    }

    final void openFillInfoPage() {
        InteractWebActivity.launchSimple(activity, "填写资料", webUrl);
    }

    private void showExchangeFailedDialog(String detailUrl) {
        Context context = this;

        // The failed dialog is built once, together with its listeners, and then only shown on
        // later calls.
        if (failedDialog == null) {
            View view = mInflater.inflate(R.layout.dialog_yaya_integral_failed_layout, null);
            failedDialog = new AdDialog(context, view, 0);
            failedDialog.setWidthWithMargin(38);
            failedDialog.setGravity(Gravity.CENTER);
            failedDialog.setCanceledOnTouchOutside(false);

            view.findViewById(R.id.close_img).setOnClickListener(new CloseFailedClickListener(this));
            view.findViewById(R.id.get_integral_detail_btn).setOnClickListener(new IntegralDetailClickListener(this, detailUrl));
        }

        if (!isFinishing() && !failedDialog.isShowing()) {
            failedDialog.show();
        }
    }

    private void showExchangeConfirmDialog(IntegralItem item, int exchangePosition) {
        if (item == null) {
            return;
        }

        if (exchangeDialog == null) {
            Context context = this;
            View view = mInflater.inflate(R.layout.dialog_integral_sure_layout, null);
            exchangeTitleTxt = (TextView) view.findViewById(R.id.title_txt);

            exchangeDialog = new AdDialog(context, view, 0);
            exchangeDialog.setWidthWithMargin(16);
            exchangeDialog.setGravity(Gravity.CENTER);
            exchangeDialog.setCanceledOnTouchOutside(false);

            view.findViewById(R.id.cancel_btn).setOnClickListener(new CancelExchangeClickListener(this));
            view.findViewById(R.id.confirm_btn).setOnClickListener(new ConfirmExchangeClickListener(this));
        }

        // The pending item, cost and position change only when the dialog is not open, so a second
        // tap while it is showing cannot change which item the confirm button exchanges.
        if (!exchangeDialog.isShowing()) {
            pendingExchangeItem = item;
            pendingExchangeCost = item.intergralNum;
            pendingExchangePosition = exchangePosition;

            String titleStr = String.format(getString(R.string.exchange_title),
                    StringUtils.toString(item.title), item.intergralNum);
            exchangeTitleTxt.setText(Html.fromHtml(titleStr));
            exchangeDialog.show();
        }
    }

    private void showEmptyState(int errorCode) {
        Logger.d(TAG, "getItemCount:" + adapter.getItemCount());

        // Item count threshold for treating the list as empty; the count includes the banner
        // header row. With a login the list is empty at 4 or fewer items, for a guest at 5 or
        // fewer. For example, a logged-in count of 4 shows the empty view.
        int expectedDataLength = getLoginUser() != null && getLoginUser().isLogin ? 4 : 5;

        rightTxt.setVisibility(View.VISIBLE);
        // 9000: network unavailable
        if (adapter != null && adapter.getItemCount() > expectedDataLength) {
            noDataLayout.setVisibility(View.GONE);
            if (errorCode == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        } else {
            adapter.onEmptyData();
            noDataLayout.setVisibility(View.VISIBLE);
            // Only the no-network state can be tapped to retry; after a server error or on empty
            // content, tapping does nothing.
            noDataLayout.setClickable(errorCode == 9000);
            if (errorCode == 9000) {
                noDataTxt.setText(R.string.no_net_tip);
                // The rules button is hidden only for the no-network state; every other branch of
                // this method makes it visible.
                rightTxt.setVisibility(View.GONE);
            } else if (errorCode == 0) {
                noDataTxt.setText(R.string.no_content_tip);
            } else {
                noDataTxt.setText(R.string.no_server_tip);
            }
        }
    }

    final void showGuideIfNeeded() {
        // The guide is skipped in view mode, and guidePending is then left raised, so a later load
        // that is not in view mode can still show it.
        if (!guidePending || isViewMode) {
            return;
        }

        guidePending = false;

        Point gravity = new Point();
        int screenWidth = DisplayUtils.getScreenWidth((Context) activity);
        // The guide image's left edge is 44 dp left of the screen center. For example, on a 1080
        // px screen where 44 dp is 132 px, x is 540 - 132 = 408.
        gravity.x = screenWidth / 2 - DisplayUtils.dip2px(this, 44.0F);
        // One eighth of the screen width after 24 dp is taken off; this is used as the banner
        // height in the offset below. For example, (1080 - 72) / 8 = 126 px.
        int rightIconWidth = (int) ((screenWidth - DisplayUtils.dip2px(this, 24.0F)) / 8d);

        int marginAd = DisplayUtils.dip2px(this, 18.0F);

        // The top offset adds the banner height plus its margin (only when an ad is shown), the
        // title bar height, the ring radius and 148 dp.
        int headHeight = (hasAd ? rightIconWidth + marginAd : 0)
                + getResources().getDimensionPixelSize(R.dimen.title_height)
                + getResources().getDimensionPixelSize(R.dimen.community_focus_ring_img_radius)
                + DisplayUtils.dip2px(this, 148.0F);
        gravity.y = headHeight;

        ((FrameLayout.LayoutParams) guideImg.getLayoutParams()).setMargins(gravity.x, gravity.y, 0, 0);
        IImageUtil.loadImage((Context) this, R.drawable.img_yaya_integral_guide, (View) guideImg);
        guideLayout.setVisibility(View.VISIBLE);
        // Saves a preference recording that the guide has been shown.
        AppManager.getInstance().getCacheManager().getPreferences().setBoolean("INTEGRAL_GUIDE_SHOWN", true);
    }

    @Override
    public void onBackPressed() {
        // A total of 0 sends no result, so the caller gets no "score" extra.
        if (userIntegral != 0) {
            Intent intent = new Intent();
            intent.putExtra("score", userIntegral);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
