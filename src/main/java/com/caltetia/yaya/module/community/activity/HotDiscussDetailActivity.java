/*
 * Shows one hot discussion and its posts in a pull-to-refresh list, with a header that stays
 * collapsed until the first page comes back. start passes the discussion as a serializable extra,
 * setContentView reads it and registers for session events, initViews builds the list, and
 * initData requests the first page. loadDiscuss stores isRefresh and startIndex before each
 * request, and onActionResult reads isRefresh to pick either the first-page list or the next-page
 * list from the parser, so each response is read against the latest request. New posts come back
 * through onActivityResult, deletions come in through onActionChanged, and the title's right
 * button shares the discussion.
 */
package com.caltetia.yaya.module.community.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.HotDiscuss;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.parser.HotPostsParser;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.AvatarHelper;
import com.caltetia.yaya.module.common.CommonDialogActivity;
import com.caltetia.yaya.module.common.adapter.DynamicAdapter;
import com.caltetia.yaya.module.common.adapter.ErrorTipUtils;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.star.activity.PublishPostsActivity;
import com.wbtech.ums.UmsAgent;

import java.util.List;

import app.image.ImageDisplay;
import app.image.NetworkUtils;
import com.caltetia.yaya.module.community.view.HotDiscussHeaderHolder;

public class HotDiscussDetailActivity extends CommonDialogActivity
        implements PullToRefreshBase.OnRefreshListener, ServiceListener, ChangeActions,
        CommonTitle.OnTitleClickListener, ErrorTipHolder.OnRetryListener {

    public static final String EXTRA_DISCUSSION = "KEY_DISCUSSION";

    private PullToRefreshRecyclerView refreshView;
    /**
     * Base share link from the cached preferences JSON; onRightClick appends the discussion id to
     * it.
     */
    private String shareUrl;
    /**
     * Description from the latest first-page response; when it is empty, sharing falls back to a
     * string resource.
     */
    private String shareTitle;
    private HotDiscuss.HotDiscussInfo discussInfo;
    private HotDiscussHeaderHolder headerHolder;
    private ProgressLayout progressLayout;
    int screenWidth;
    private CommonTitle titleBar;
    private Button sendButton;
    ImageButton toTopButton;
    /**
     * Mirrors the header's current height state; onActivityResult reads it to choose between
     * inserting a new post locally and reloading.
     */
    private boolean headerVisible;

    AvatarHelper sendBtnHelper;
    DynamicAdapter discussAdapter;

    public static void start(Context context, HotDiscuss.HotDiscussInfo discussionData) {
        Intent i = new Intent(context, HotDiscussDetailActivity.class);
        i.putExtra(EXTRA_DISCUSSION, discussionData);
        context.startActivity(i);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_community_hot_discuss_detail_layout);
        Intent i = getIntent();
        if (i != null && i.hasExtra(EXTRA_DISCUSSION)) {
            // If the extra is absent, discussInfo stays null, and then initData loads nothing and
            // the send, share and load calls do nothing.
            discussInfo = (HotDiscuss.HotDiscussInfo) i.getSerializableExtra(EXTRA_DISCUSSION);
            UmsAgent.d(activity, "c_topic", discussInfo.id);
        }
        //添加广播接口
        app.getSessionManager().addEventListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.getSessionManager().removeEventListener(this);
        sendBtnHelper = null;
    }

    @Override
    public void initViews() {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        titleBar.setListener(this);
        titleBar.setRightSrc(R.drawable.share);
        sendButton = (Button) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);
        sendBtnHelper = new AvatarHelper(activity, sendButton);
        toTopButton = (ImageButton) findViewById(R.id.to_top_btn);
        toTopButton.setOnClickListener(this);
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        // Pulling stays off until the first response sets the mode based on how many posts came
        // back.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.setOnRefreshListener(this);
        RecyclerView recyclerView = refreshView.getRefreshableView();
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        discussAdapter = new DynamicAdapter(activity);
        discussAdapter.setErrorTipListener(this);
        discussAdapter.setFromHotDiscuss(true);
        discussAdapter.setShowRing(true);
        recyclerView.setAdapter(discussAdapter);
        screenWidth = DisplayUtils.getScreenWidth(this);
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.divider_height);
        recyclerView.addItemDecoration(new HotDiscussDividerDecoration(this, dividerHeight));
        recyclerView.addOnScrollListener(new HotDiscussDetailScrollListener(this));
        // The header is added as the adapter's first item but starts with zero height.
        headerHolder = new HotDiscussHeaderHolder(activity, mInflater, refreshView);
        // 默认隐藏头部
        setHeaderVisible(false);
        discussAdapter.addHeaderView(headerHolder.rootView);
        setListPadding(true, recyclerView, activity.getResources().getDimensionPixelSize(
                R.dimen.title_height), 0);
    }

    @Override
    public void initData() {
        if (discussInfo != null) {
            titleBar.setTitle(StringUtils.toString(discussInfo.hotName));
            showLoading();
            // The page loads from the first page, showing the progress layout until the
            // answer comes.
            onPullDownToRefresh(refreshView);
        }
        // When no cached JSON exists, shareUrl stays null and the share button does nothing.
        String hotRingJson = app.getCacheManager().getPreferences()
                .getString("KEY_HOT_RING_DISCUSS", "");
        if (!TextUtils.isEmpty(hotRingJson)) {
            shareUrl = JsonUtils.getString("bbsHotShareUrl",
                    JsonUtils.parseJsonObject(hotRingJson));
        }
    }

    /**
     * Collapses the header by setting its layout height to 0, not by changing its visibility, so
     * the adapter's position for it is unchanged; getLayoutParams must already be non-null here.
     */
    private void setHeaderVisible(boolean visible) {
        headerVisible = visible;
        headerHolder.rootView.getLayoutParams().height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                LoginUser user = getLoginUser();
                // A user who is not logged in is sent to the login screen; a user who is logged in
                // publishes only when discussInfo exists.
                if (user == null || !user.isLogin) {
                    LoginActivity.launch(activity);
                } else if (discussInfo != null) {
                    PublishPostsActivity.launchForRing(activity, discussInfo.ringId, discussInfo.id);
                }
                break;
            case R.id.to_top_btn:
                refreshView.getRefreshableView().smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        if (discussInfo != null && !TextUtils.isEmpty(shareUrl)) {
            // The id is joined with no separator: shareUrl "P" and id 42 give "P42", so any
            // separator must already end shareUrl.
            String url = shareUrl + String.valueOf(discussInfo.id);
            shareVideo(discussInfo.hotName,
                    StringUtils.isEmpty(shareTitle) ? getString(R.string.discuss_share_content)
                            : shareTitle, url, null, 31,
                    0L, null);
        }
    }

    /**
     * Requests that overlap overwrite startIndex and isRefresh, so a later response is read as the
     * newest request's type.
     */
    private void loadDiscuss(long startIndex, int requestType) {
        this.startIndex = startIndex;
        isRefresh = requestType == 1;
        if (discussInfo != null) {
            app.getConfigManager().getStarHomeService().loadHotPosts(discussInfo.id, startIndex, requestType, this);
        }
    }

    private void showLoading() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Type 1 loads the first page from index 0 and replaces the list when the result comes
        // back.
        loadDiscuss(0L, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Type 2 continues from the start index the adapter reports and appends to the list.
        loadDiscuss(discussAdapter.getNextStartIndex(), 2);
    }

    @Override
    public void onAction(ServiceListener.ActionTypes actionType, Object data) {

    }

    @Override
    public void onActionResult(ServiceListener.ActionTypes actionType, Object data, Object result) {
        if (!isFinishing()) {
            switch (actionType) {
                case TYPE_BBS_HOTPOSTS_LIST:
                    HotPostsParser resp = (HotPostsParser) result;
                    List<BaseBean> datas;
                    int size;
                    // Chooses the list that matches the request type recorded in loadDiscuss; size
                    // is kept for the pull mode and the end-of-data check below.
                    if (isRefresh) {
                        datas= resp.getFirstPageList();
                        size = datas.size();
                    }else {
                        datas = resp.getNextPageList();
                        size = datas.size();
                    }
                    // The data manager gives every returned item type 19 before the items reach
                    // the adapter.
                    app.getDataManager().applyItemType(datas, Integer.valueOf(19));
                    if(isRefresh) {
                        discussAdapter.setData(datas);
                        // The header shows only when the first page has posts, so an empty
                        // discussion shows just the adapter's own rows.
                        if (datas.isEmpty()) {
                            setHeaderVisible(false);
                        } else {
                            setHeaderVisible(true);
                        }
                        shareTitle = resp.discussInfo.describeContent;
                        headerHolder.bindData(resp.discussInfo);
                        // With posts, both directions are allowed; with none, only pull-down, so
                        // the user can only reload.
                        refreshView.setMode(size > 0 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                    }else {
                        discussAdapter.addData(datas);
                    }
                    // The page size is taken as 10: a page of 7 marks the end, and a page of 10
                    // keeps pull-up loading on.
                    refreshView.setNoMoreData(size < 10);
                    break;
            }
            // Runs for every result type while the activity is alive: the spinner is hidden, the
            // adapter's status is reset to 0 and any refresh gesture ends.
            hideLoading();
            discussAdapter.setNetStatus(0);
            refreshView.onRefreshComplete();
            updateSendButtonState();
        }
    }

    @Override
    public void onActionError(ServiceListener.ActionTypes actionType, int status, String serverTip, Object result) {
        if (!isFinishing()) {
            switch (actionType) {
                case TYPE_BBS_HOTPOSTS_LIST:
                    // Only the post-list request clears the spinner and the gesture; every error
                    // status is still passed to the adapter.
                    hideLoading();
                    refreshView.onRefreshComplete();
                    break;
            }
            discussAdapter.setNetStatus(status);
            updateSendButtonState();
        }
    }

    private void updateSendButtonState() {
        if (sendButton == null || null == discussAdapter) {
            return;
        }
        // Applies only after a first-page load: the send and share controls are hidden when the
        // adapter holds an error tip and no network is available, and shown in every other case.
        if (isRefresh) {
            boolean hideBtn = ErrorTipUtils.hasErrorTip(
                    discussAdapter) && !NetworkUtils.isNetworkAvailable(activity);
            sendButton.setVisibility(hideBtn ? View.GONE : View.VISIBLE);
            titleBar.getRightArea().setVisibility(hideBtn ? View.GONE : View.VISIBLE);
        }
    }

    // 处理发帖子
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && discussAdapter != null) {
            switch (requestCode) {
                case PublishPostsActivity.REQUEST_PUBLISH_POSTS:
                    if (data.hasExtra("KEY_POSTS_SEND")) {
                        Dynamic post = (Dynamic) data
                                .getSerializableExtra("KEY_POSTS_SEND");
                        ErrorTipUtils.removeErrorTip(discussAdapter);// 移除错误提示Item
                        // 添加发帖子项
                        if (headerVisible) {
                            discussAdapter.addItem(0, post);
                        } else {
                            showLoading();
                            onPullDownToRefresh(refreshView);
                        }
                        refreshView.getRefreshableView().scrollToPosition(0);
                        discussAdapter.setNetStatus(0);
                        updateSendButtonState();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRetry() {
        // Clears the error row, then repeats the first-page load with the spinner shown.
        ErrorTipUtils.removeErrorTip(discussAdapter);// 移除错误提示Item
        showLoading();
        onPullDownToRefresh(refreshView);
    }

    @Override
    public void onActionChanged(String action, Object data, Object extra) {
        // Only post-delete events are handled, and only when the event data is a Dynamic that the
        // adapter can remove.
        if (!isFinishing() && discussAdapter != null && "ACTION_POSTS_DELETE_CHANGED".equals(action)) {
            if (null != data && data instanceof Dynamic) {
                Dynamic dynamic = (Dynamic) data;
                discussAdapter.removePost(dynamic);
            }
        }
    }

}
