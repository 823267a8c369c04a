/*
 * Shows one post in full with its hot replies and a paged reply list, and lets the user praise,
 * collect, share, reply to, manage through a menu, or delete it. The post arrives in the launching
 * intent and is bound to a header at once. A pull-down refresh then sends three requests, and
 * their results and errors come back through onActionResult and onActionError; receivedActions
 * records which action types have reported, and the loading footer is dropped only once all three
 * have. Later loads (pull-up, page jumps) clear fullRefresh, so any single response ends the
 * loading state. Praise and collect state are kept in local preferences and a database DAO, and
 * changes are broadcast through the session manager, which this screen listens to from
 * setContentView until onDestroy.
 */
package com.caltetia.yaya.module.star.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.PostsReply;
import com.caltetia.yaya.common.bean.ResponseMessage;
import com.caltetia.yaya.common.bean.parser.ReplyListResult;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.ConfirmDialog;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.library.share.ShareManager;
import com.caltetia.yaya.module.common.PostsMenuDialog;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.common.adapter.DynamicAdapter;
import com.caltetia.yaya.module.common.holder.NoDataHolder;
import com.caltetia.yaya.module.common.holder.PostsHeaderHolder;
import com.caltetia.yaya.module.common.view.CommonNoDataLayout;
import com.caltetia.yaya.module.community.activity.RingDetailActivity;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.star.PostsDetailCallback;
import com.caltetia.yaya.module.star.adapter.ReplyListAdapter;
import com.caltetia.yaya.module.star.view.PraisePopupWindow;
import com.wbtech.ums.UmsAgent;

import app.AppManager;
import com.caltetia.yaya.module.common.DynamicListener;
import com.caltetia.yaya.module.common.OnPostsDeleteListener;
import com.caltetia.yaya.module.common.OnPostsReportListener;
import com.caltetia.yaya.module.common.OnPostsStatusListener;
import app.image.ImageDisplay;
import app.image.AppUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 帖子详情页面
 */
public class PostsDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions
, CommonTitle.OnTitleClickListener, PostsDetailCallback, ReplyListAdapter.ReplyListListener, DynamicListener, OnPostsDeleteListener, OnPostsReportListener, OnPostsStatusListener {
    /**
     * 根异常界面
     */
    private CommonNoDataLayout noDataLayout;
    /**
     * 列表
     */
    private PullToRefreshRecyclerView refreshLayout;
    /**
     * Wraps the RecyclerView adapter; it holds the spacer and post headers, the two footers, the
     * hot replies and the paged replies.
     */
    private ReplyListAdapter replyAdapter; // 回复列表
    private NoDataHolder bottomHolder; // 底部无更多数据提示
    /**
     * Renders the post itself as a list header; it is rebound whenever posts is replaced or its
     * praise data changes.
     */
    private PostsHeaderHolder headerHolder;
    /**
     * Replaced by the server copy when TYPE_POSTS_DETAIL succeeds, so holders of the old reference
     * do not see later updates.
     */
    private Dynamic posts; // 从外部传入Posts实例
    /**
     * Selected state doubles as the praised flag: onClick reads it to decide between sending a
     * praise and showing a toast.
     */
    private ImageButton zanButton; // 点赞按钮
    /**
     * Selected state mirrors whether the collect DAO contains the post id, and onClick reads it
     * before toggling.
     */
    private ImageButton collectButton; // 收藏按钮
    private ProgressLayout loadingLayout;
    private ShareDialog shareDialog;

    /**
     * Holds the distinct action types answered since the last reset; as a set, a repeated answer
     * of the same type does not count twice toward the total of three that ends a full refresh.
     */
    private Set<ServiceListener.ActionTypes> receivedActions = new HashSet<ActionTypes>(); // 已返回的请求类型
    /**
     * 顶部
     */
    CommonTitle titleBar;
    /**
     * Pixel height of the title bar; used both as the scroll threshold for showing the title and
     * as an offset in onScrollChanged.
     */
    int titleHeight;
    /**
     * 菜单dialog
     */
    private PostsMenuDialog menuDialog;

    private PraisePopupWindow praisePopup;
    private AlphaAnimation titleAnimation;
    /**
     * Height in pixels for 250dp, restored by showLoading; hideLoading sets the footer to 0 so it
     * takes no space.
     */
    private int footerHeight;

    /**
     * Callers of type RingDetailActivity or FanAreaActivity also enable the top/cream menu
     * actions, through isTopCreamEnable.
     */
    public static void start(Context mContext, Dynamic posts) {
        Intent intent = new Intent(mContext, PostsDetailActivity.class);
        intent.putExtra("posts", posts);
        intent.putExtra("topCreamEnable", isTopCreamEnable(mContext));
        mContext.startActivity(intent);
    }

    /**
     * Read from the isPicMode extra; it is false for start and startById because they do not put
     * that extra.
     */
    private boolean picMode; // 是否图片模式

    public static void startWithMode(Context mContext, Dynamic posts, boolean picMode) {
        Intent intent = new Intent(mContext, PostsDetailActivity.class);
        intent.putExtra("posts", posts);
        intent.putExtra("topCreamEnable", isTopCreamEnable(mContext));
        intent.putExtra("isPicMode", picMode);
        mContext.startActivity(intent);
    }

    /**
     * 通过帖子ID跳转
     */
    public static void startById(Context c, long nId, long fanId) {
        Intent intent = new Intent(c, PostsDetailActivity.class);
        Dynamic dynamic = new Dynamic();
        dynamic.id = nId;
        dynamic.fanId = fanId;
        intent.putExtra("posts", dynamic);
        intent.putExtra("topCreamEnable", isTopCreamEnable(c));
        c.startActivity(intent);
    }

    public static boolean isTopCreamEnable(Context c) {
        // Decided by the caller's class alone; a null context or an application context gives
        // false.
        return (c != null && (c instanceof RingDetailActivity || c instanceof FanAreaActivity));
    }

    /**
     * Passed to the menu dialog when it is first created; it is not updated after that.
     */
    private boolean topCreamEnable; // 是否支持置顶/加精
    /**
     * 回复列表当前页码
     */
    private int pageIndex = 1;
    /**
     * 获取帖子回复信息，下拉刷新
     */
    private boolean fullRefresh = true;

    @Override
    public void setContentView() {
        // The layout must be set before handlerIntent, because initViews reads picMode and
        // initData reads posts.
        setContentView(R.layout.activity_posts_detail_layout);
        handlerIntent();
        // Registers for session events; onDestroy removes the same listener, so these two calls
        // must stay paired.
        app.getSessionManager().addEventListener(this);
    }

    /**
     * 读取传入的帖子及参数
     */
    private void handlerIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // May leave posts null if the extra is missing; initData and every request method
            // check for null before use.
            posts = (Dynamic) intent.getSerializableExtra("posts");
            topCreamEnable = intent.getBooleanExtra("topCreamEnable", false);
            picMode = intent.getBooleanExtra("isPicMode", false);
        }
    }

    /**
     * 取消事件监听
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal the session manager would keep delivering events to a finished
        // activity.
        app.getSessionManager().removeEventListener(this);
    }

    @Override
    public void initViews() {
        titleBar = (CommonTitle)findViewById(R.id.title_layout);
        titleBar.setListener(this);
        findViewById(R.id.reply_txt).setOnClickListener(this);
        refreshLayout = (PullToRefreshRecyclerView)findViewById(R.id.recyclerview);
        // Pull-up stays disabled until updateLoadMoreState finds at least one reply.
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = refreshLayout.getRefreshableView();
        // Order matters below: headers and footers are added in display order, so the CommonTitle
        // comes first, then the post header; the loading footer sits above the no-more-data
        // holder.
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置列表适配器
        replyAdapter = new ReplyListAdapter(activity);
        replyAdapter.setListener(this);
        recyclerView.setAdapter(replyAdapter.getAdapter());
        setScrollListener(recyclerView);
        loadingLayout = (ProgressLayout)findViewById(R.id.progress_layout);
        noDataLayout = (CommonNoDataLayout)findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);
        zanButton = (ImageButton)findViewById(R.id.zan_btn);
        collectButton = (ImageButton)findViewById(R.id.collect_btn);
        zanButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
        // A plain CommonTitle instance is the first header, placed ahead of the post header.
        replyAdapter.addHeaderView(new CommonTitle(activity));
        headerHolder = new PostsHeaderHolder(activity, mInflater, recyclerView);
        headerHolder.setPicMode(picMode);
        replyAdapter.addHeaderView(headerHolder.itemView);

        // The footer starts visible at full height, so the area below the header shows progress
        // while the first load runs.
        footerLoading = new ProgressLayout(activity);
        footerHeight = DisplayUtils.dip2px(activity, 250.0f);
        footerLoading.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
        footerLoading.setVisible(true);
        footerLoading.setProgressBarGravityTop(DisplayUtils.dip2px(activity, 80.0f));
        replyAdapter.addFooterView(footerLoading);

        bottomHolder = new NoDataHolder(activity, mInflater, recyclerView);
        bottomHolder.applyDefaultPadding();
        bottomHolder.setOnClickListener(this);
        // Stays hidden until updateNoDataView decides from the reply count and the error code.
        bottomHolder.setVisibility(View.GONE);
        replyAdapter.addFooterView(bottomHolder.itemView);
        titleHeight = activity.getResources().getDimensionPixelSize(R.dimen.title_height);
        // Used with titleHeight in onScrollChanged to bound how far the list is scrolled back.
        screenHeight = DisplayUtils.getScreenHeight(activity);
    }

    @Override
    public void initData() {
        // With a null post the header is left unbound; isCollected and isPraised then return
        // false, and loadData sends nothing.
        if (null != posts) {
            updateTitleRightArea();
            UmsAgent.d(activity, "c_post", posts.id);
            headerHolder.setDetailMode(true);
            // moudleId is set to 13 before every bind and menu use; isPraised and praisePosts use
            // the same 13.
            posts.moudleId = 13;
            headerHolder.bindItem(posts);
            replyAdapter.setCommentNum(posts.commentNum, false);
        }
        collectButton.setSelected(isCollected(posts));
        zanButton.setSelected(isPraised(posts));
        loadingLayout.setVisibility(View.VISIBLE);
        showLoading();
        // Called directly to start the first full load; it goes through loadData like a user
        // pull-down.
        onPullDownToRefresh(refreshLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                // A retry tap does nothing without a network, so the error layout stays in place.
                if (AppUtils.checkNetworkAvailable()) {
                    if (noDataLayout.getVisibility() == View.VISIBLE) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                    }
                    showLoading();
                    onPullDownToRefresh(refreshLayout);
                }
                break;
            case R.id.share_btn:
                if (null != posts) {
                    // A new dialog is built on each tap, so its share data always reflects the
                    // current posts.
                    shareDialog = new ShareDialog(PostsDetailActivity.this, posts.getPostsShareTitile(), posts
                            .getPostsShareContent(), posts.shareUrl, posts.getFirstImage(),
                            26, posts.id, null);
                    if (!shareDialog.isShowing()) {
                        shareDialog.show();
                    }
                }
                break;
            case R.id.reply_txt:
                LoginUser user = getLoginUser();
                // A user who is not logged in goes to login instead of the reply editor; the reply
                // result comes back in onActivityResult.
                if (null == user || !user.isLogin) {
                    LoginActivity.launch(activity);
                } else {
                    if (null != posts) {
                        PublishPostsActivity.launchReply(activity, posts.id, posts.starId, posts.fanId);
                    }
                }
                break;
            case R.id.zan_btn:
                // 点赞
                if (!zanButton.isSelected()) {
                    praisePosts();
                } else {
                    showToastRes(R.string.you_have_praised);
                }
                break;
            case R.id.collect_btn:
                // 收藏
                boolean hasCollect = collectButton.isSelected();
                // toggleCollect updates the button itself, so hasCollect must be read before this
                // call.
                boolean result = toggleCollect(posts);
                // Only the collect direction gets a toast; uncollecting is silent.
                if (!hasCollect) {
                    showToastText(result ? "\u6536\u85cf\u6210\u529f" : "\u6536\u85cf\u5931\u8d25");
                }
                break;
        }
    }

    /**
     * 更新菜单是否显示
     */
    private void updateTitleRightArea() {
        if (posts != null) {
            // INVISIBLE rather than GONE keeps the right area's space in the title layout.
            titleBar.getRightArea().setVisibility(posts.isDynamicFanHeaderSend() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        showMenu();
    }

    private int listOffset;

    /**
     * 列表滚动时显示/隐藏标题栏
     */
    private void setScrollListener(RecyclerView rv) {
        // listOffset adds up every dy, giving the total scroll since the list was created; for
        // example, with titleHeight 96, scrolling 60 then 50 gives 110 and fades the title in, and
        // scrolling back 30 gives 80 and fades it out.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                listOffset += dy;
                if (listOffset >= titleHeight) {
                    animateTitleBar(View.VISIBLE);
                } else {
                    animateTitleBar(View.GONE);
                }
            }
        });
    }

    /**
     * 隐藏/显示标题
     */
    final void animateTitleBar(final int type) {
        // Skips the call when the bar already has the target visibility, so the many onScrolled
        // calls do not restart the fade every frame.
        if (titleBar.getVisibility() != type) {
            // Fades alpha from 0 to 1 when showing and from 1 to 0 when hiding.
            titleAnimation = new AlphaAnimation((type == View.VISIBLE ? 0f : 1f), (type == View.VISIBLE ? 1f : 0f));
            titleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (type == View.VISIBLE && titleBar.getVisibility() != View.VISIBLE) {
                        // The bar is made visible at the start, or a fade-in would run on a view
                        // that cannot be seen.
                        titleBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set only at the end so the fade-out can play before the bar
                    // disappears.
                    if (type != View.VISIBLE && titleBar.getVisibility() != View.GONE) {
                        titleBar.setVisibility(View.GONE);
                    }
                }
            });
            titleAnimation.setDuration(300);
            // Cancels any fade still running before the new one starts.
            titleBar.clearAnimation();
            titleBar.startAnimation(titleAnimation);
        }
    }

    private void loadData() {
        if (null != posts) {
            // State is reset before the three requests go out, so no answer is matched against an
            // old set.
            fullRefresh = true;
            isRefresh = true;
            receivedActions.clear();
            pageIndex = 1;
            // The three requests fired here (detail, hot replies, first reply page) are the three
            // action types that make receivedActions reach 3.
            app.getConfigManager().getStarHomeService().getPostsDetail(posts.id, posts.fanId, this);
            loadHotReplies(); // 加载热门回复
            // Cursor 0, sort 1 and page 1 ask for the first page afresh.
            loadReplies(0, 1, pageIndex); // 加载回复
        }
    }

    /**
     * 加载热门回复
     */
    private void loadHotReplies() {
        if (null != posts) {
            app.getConfigManager().getStarHomeService().getHotReplies(posts.id, posts.starId, this);
        }
    }

    /**
     * 加载回复列表
     * 
     * @param cursor 游标
     * @param sort - 1刷新，2加载更多
     * @param page - 页数
     */
    private void loadReplies(final long cursor, int sort, int page) {
        if (null != posts) {
            // The page size of 10 must match the size < 10 check in onActionResult, which decides
            // whether more data exists.
            app.getConfigManager().getStarHomeService().getReplies(posts.id, posts.starId, cursor, 10, sort, page, this);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // fullRefresh false means the single reply-list answer ends the loading state on its own.
        receivedActions.clear();
        isRefresh = false;
        fullRefresh = false;
        // The last loaded reply id is the cursor, with sort 2, so the next page continues after
        // what is shown.
        long nId = replyAdapter.getLastReplyId();
        loadReplies(nId, 2, pageIndex);
    }

    /**
     * 底部显示loading layout
     */
    private void showLoading() {
        footerLoading.setVisible(true);
        // Layout params are changed in place and requestLayout applies them; setVisible alone
        // would leave the footer's space.
        footerLoading.getLayoutParams().height = footerHeight;
        footerLoading.requestLayout();
    }

    /**
     * 隐藏loading layout
     */
    private void hideLoading() {
        // Also hides the full-screen loading layout, so one call ends both indicators.
        loadingLayout.setVisibility(View.GONE);
        footerLoading.setVisible(false);
        footerLoading.getLayoutParams().height = 0;
        footerLoading.requestLayout();
    }

    /**
     * 更新加载更多状态
     */
    private void updateLoadMoreState(int errorCode) {
        int count = 0;
        if (replyAdapter != null) {
            count = replyAdapter.getReplyCount();
        }
        // Pull-up is enabled once replies exist and is never set back to DISABLED here.
        if (count > 0) {
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        // The hint shows only when there is no reply and the request failed.
        bottomHolder.updateNoDataView(count, errorCode, 0, 0);
    }

    @Override
    public void onAction(ActionTypes action, Object tag) {
    }

    @Override
    public void onActionResult(ActionTypes action, Object tag, Object result) {
        // Answers that arrive after finish are dropped, so views of a closing activity are not
        // touched.
        if (isFinishing()) {
            return;
        }
        // Recorded before the switch, so a type counts toward completion even when its result is
        // null.
        receivedActions.add(action);
        switch (action) {
            case TYPE_POSTS_DETAIL:
                loadingLayout.setVisibility(View.GONE);
                // A null result keeps the post from the intent on screen.
                Dynamic post = result == null ? null : (Dynamic)result;
                if(posts != null && post != null){
                    // showFrom and showDFans come from the post passed in by the launching screen,
                    // so they are copied onto the fresh copy before it replaces posts.
                    post.showFrom = posts.showFrom;
                    post.showDFans = posts.showDFans;
                }
                if (null != post) {
                    posts = post;
                    updateTitleRightArea();
                    posts.moudleId = 13;
                    headerHolder.bindItem(posts);
                    replyAdapter.setCommentNum(posts.commentNum, false);
                }
                break;
            case TYPE_POSTS_HOT_REPLY_LIST:
                ReplyListResult hotResult = result == null ? null : (ReplyListResult)result;
                if (hotResult != null) {
                    replyAdapter.setHotReplies(hotResult.list);
                }
                break;
            case TYPE_POSTS_REPLY_LIST:
                // The tag carries the page number the request was for; the adapter is told so that
                // its page display matches.
                if (tag != null && tag instanceof Integer) {
                    pageIndex = Integer.parseInt(tag.toString());
                    if (replyAdapter != null) {
                        replyAdapter.setPageIndex(pageIndex);
                    }
                }
                result = result != null ? (ReplyListResult)result : null;
                int size = 0;
                ReplyListResult replyListResult = (ReplyListResult)result;
                if (replyListResult != null) {
                    // With isRefresh set (full load or page jump) the list is replaced; otherwise
                    // the page is appended, as for pull-up.
                    if (isRefresh) {
                        replyAdapter.setReplies(replyListResult.list);
                    } else {
                        replyAdapter.addReplies(replyListResult.list);
                        replyAdapter.notifyDataSetChanged();
                        refreshLayout.onRefreshComplete();
                    }
                    size = replyListResult.list == null ? 0 : replyListResult.list.size();
                }
                // A short page means the end: with 10 per page, 7 replies marks no more data while
                // exactly 10 leaves loading open, and a null result counts as 0.
                refreshLayout.setNoMoreData(size < 10);
                break;
            case TYPE_POSTS_PRAISE:
                onPraiseSuccess();
                if (tag instanceof PraiseArea.PraiseInfo) {
                    PraiseArea.PraiseInfo praiseObject = (PraiseArea.PraiseInfo)tag;
                    // Stores the praised id so isPraised shows the button as selected the next
                    // time the post is opened.
                    app.getCacheManager().getPreferences().addDynamicPraiseId(praiseObject.moudleId, praiseObject.dynamicId);
                    app.getSessionManager().notifyEvent("ACTION_DYNAMIC_PRAISE_CHANGED", new PraiseArea.PraiseInfo(
                            6, praiseObject.dynamicId), null);
                }
                break;
            case TYPE_POSTS_DELETE:
                dismissLoadingDialog();
                // A null delete result leaves the screen open; only a non-null result toasts,
                // broadcasts and finishes.
                if (result != null) {
                    ResponseMessage rMessage = (ResponseMessage)result;
                    String msg = rMessage == null ? null : rMessage.getMessage();
                    // The server message is shown when present, otherwise a fixed text.
                    showToastText(TextUtils.isEmpty(msg) ? "\u5e16\u5b50\u5220\u9664\u6210\u529f" : msg);
                    AppManager.getInstance().getSessionManager().notifyEvent("ACTION_POSTS_DELETE_CHANGED", posts, null);
                    finish();
                }
                break;
        }
        // Example for a full refresh: detail and hot replies answered gives size 2 and nothing
        // changes; the reply list then makes size 3, and loading ends. Partial loads end on any
        // single answer.
        if (fullRefresh) {
            if (receivedActions.size() == 3) {
                hideLoading();
                refreshLayout.onRefreshComplete();
                updateLoadMoreState(0);
            }
        } else {
            hideLoading();
            refreshLayout.onRefreshComplete();
            updateLoadMoreState(0);
        }
    }

    @Override
    public void onActionError(ActionTypes action, int errorCode, String errorMsg, Object tag) {
        if (isFinishing()) {
            return;
        }
        // Errors count toward the three expected types, so a failed request does not leave the
        // footer spinning.
        receivedActions.add(action);
        switch (action) {
            case TYPE_POSTS_DETAIL:
                // Only codes 9000 and 9001 replace the screen with the no-data layout and hide the
                // menu area; other codes keep the post as shown.
                if (errorCode == 9001 || errorCode == 9000) {
                    noDataLayout.show(0, errorCode);
                    noDataLayout.setVisibility(View.VISIBLE);
                    titleBar.getRightArea().setVisibility(View.GONE);
                }
                break;
            case TYPE_POSTS_DELETE:
                dismissLoadingDialog();
                showToastText(StringUtils.isEmpty(errorMsg) ? "\u5e16\u5b50\u5220\u9664\u5931\u8d25" : errorMsg);
                break;
        }
        if (fullRefresh) {
            if (receivedActions.size() == 3) {
                hideLoading();
                refreshLayout.onRefreshComplete();
                // The error code goes to the bottom holder so it can pick what to show for an
                // empty list.
                updateLoadMoreState(errorCode);
            }
        } else {
            hideLoading();
            refreshLayout.onRefreshComplete();
            updateLoadMoreState(errorCode);
        }
    }

    @Override
    public void onReplyPageChanged(int pageNum) {
        // Without a network no request is sent and the list stays on its current page.
        if (!NetworkUtils.getInstance().isConnected()) {
            showToastRes(R.string.no_network_to_remind);
        } else {
            fullRefresh = false;
            // A page jump replaces the list (isRefresh) but is a partial load (fullRefresh false),
            // so its single answer ends loading.
            isRefresh = true;
            loadReplies(0, 1, pageNum);
        }
    }

    /**
     * 收藏
     * 
     * @param dynamic - 动态
     */
    private boolean toggleCollect(final Dynamic dynamic) {
        boolean result = false;
        // A null post leaves the button unchanged and returns false, which onClick shows as a
        // failure toast.
        if (null != dynamic) { // 动态收藏
            if (!isCollected(dynamic)) {
                // The button is selected and the popup shown only when the DAO add reports
                // success.
                result = app.getDbManager().getDaoSession().getCollectPostsDao().add(dynamic);
                if (result) {
                    collectButton.setSelected(true);
                    showPraisePopup(collectButton, 2);
                }
            } else { // 已收藏，则取消收藏
                result = app.getDbManager().getDaoSession().getCollectPostsDao().delete(dynamic.id);
                // The button is cleared whatever the delete returns.
                collectButton.setSelected(false);
            }
        }
        return result;
    }

    /**
     * 判断帖子是否被收藏
     * 
     * @param dynamic - 帖子信息
     */
    private boolean isCollected(Dynamic dynamic) {
        // Membership is checked by post id in the local collect DAO, not on the server.
        return (null != dynamic) ? app.getDbManager().getDaoSession().getCollectPostsDao().contains(dynamic.id) : false;
    }

    /**
     * 判断帖子是否被点赞
     * 
     * @param dynamic - 帖子信息
     */
    private boolean isPraised(Dynamic dynamic) {
        // Looks up module 13 and the post id in preferences, the same pair written when a praise
        // succeeds.
        return (null != dynamic) ? app.getCacheManager().getPreferences().isDynamicPraised(13, dynamic.id) : false;
    }

    private void praisePosts() {
        if (!NetworkUtils.getInstance().isConnected()) {
            showToastRes(R.string.no_network_to_remind);
        } else if (null != posts) {
            // posts.id is passed both as the first and the fifth argument.
            app.getConfigManager().getStarHomeService().praisePosts(posts.id, 13, posts.starId, posts.fanId,
                    posts.id, posts.ringId, this);
        }
    }

    /**
     * 赞成功的处理
     */
    public void onPraiseSuccess() {
        // Selecting the button first blocks a second praise tap even before the header is rebound.
        zanButton.setSelected(true);
        if (null != posts) {
            if (posts != null) {
                posts.praiseNum++;
                LoginUser user = getLoginUser();
                if (user.isLogin) {
                    String nickName = posts.latestPraiser;
                    // The current user's nickname is put in front of the existing list: "A"
                    // becomes "B,A" for user B, and an empty value becomes just "B".
                    nickName = TextUtils.isEmpty(nickName) ? user.nickName : user.nickName + "," + nickName;
                    posts.latestPraiser = nickName;
                }
                headerHolder.bindItem(posts);
            }
        }
        // actionType 1 is used for praise here and 2 for collect in toggleCollect.
        showPraisePopup(zanButton, 1);
    }

    private void showMenu() {
        // Hides a dialog that is still showing before it is reused.
        hideMenu();
        if (posts != null) {
            posts.moudleId = 13;
            if (menuDialog == null) {
                // The dialog is built once and later calls only swap in the current post through
                // setDynamic.
                menuDialog = new PostsMenuDialog(activity, posts, this, 0L);
                menuDialog.setListener((OnPostsDeleteListener)this);
                menuDialog.setTopCreamEnable(topCreamEnable);
            } else {
                menuDialog.setDynamic(posts);
            }
            menuDialog.show();
        }
    }

    private void hideMenu() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.hide();
        }
    }

    @Override
    public void showPraisePopup(View centerView, int actionType) {
        // Only one popup exists at a time; a showing one is dismissed before the new one is made.
        if (praisePopup != null && praisePopup.isShowing()) {
            praisePopup.dismiss();
        }
        praisePopup = new PraisePopupWindow(activity);
        praisePopup.show(centerView, actionType);
    }

    @Override
    public Dynamic getPosts() {
        return posts;
    }

    /**
     * 回复成功回调，将新回复加入列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful reply from the reply editor adds to the list; other results fall
            // through to the share manager.
            if (requestCode == PublishPostsActivity.REQUEST_REPLY_POSTS) {
                if (null != data && data.hasExtra("KEY_POSTS_REPLY")) {
                    if (posts != null) {
                        // 帖子回复数
                        app.getSessionManager().notifyEvent("ACTION_DYNAMIC_COMMENT_CHANGED",
                                new PraiseArea.PraiseInfo(6, posts.id), null);
                    }
                    // 将回复的帖子加入列表
                    PostsReply pReply = (PostsReply)data.getSerializableExtra("KEY_POSTS_REPLY");
                    if (null != replyAdapter && pReply != null) {
                        replyAdapter.addReply(pReply);
                        // Called after adding, so a post that had no replies now enables pull-up.
                        updateLoadMoreState(0);
                    }
                }
            }
        }
        // Forwarded for every request and result code, including cancelled ones, so share results
        // are always delivered.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 本地状态改变通知
     * 
     * @param eventName 通知的事件
     * @param object - 通知的数据
     */
    @Override
    public void onActionChanged(String eventName, Object object, Object userData) {
        // 回复点赞状态改变
        if ("ACTION_POSTS_REPLY_PRAISE_CHANGED".equals(eventName) && null != object
                && object instanceof Long) {
            // Other session events are ignored; only a reply praise change with a Long reply id
            // updates the adapter.
            Long replyId = (Long)object;
            if (null != replyAdapter) {
                replyAdapter.updateReplyPraise(replyId);
            }
        }
    }

    int titleStatus;
    /**
     * Set once in initViews from the display height.
     */
    private int screenHeight;

    /**
     * 监听帖子详情头部滚动的高度
     */
    @Override
    public void onScrollChanged(int l, int scrollY) {
        if (refreshLayout != null) {
            try {
                // Offset from the bottom of the first screen: with titleHeight 96 and screenHeight
                // 1920, scrollY 1500 gives st -520 and the list scrolls up by 520; scrollY of 2016
                // or more does nothing.
                int st = scrollY - (titleHeight + screenHeight);
                if (st < 0) {
                    refreshLayout.getRefreshableView().scrollBy(0, st);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Built on the first delete request and reused after that.
     */
    private ConfirmDialog confirmDialog;

    @Override
    public void showDeleteConfirm(final Dynamic mPosts) {
        if (mPosts != null) {
            // The click handler is bound when the dialog is first built, to the post given in that
            // call.
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(activity);
                confirmDialog.setMessageGravity(Gravity.CENTER);
                confirmDialog.setContent(activity, "", "\u662f\u5426\u786e\u5b9a\u5220\u9664\u6b64\u8d34\uff1f", "\u53d6\u6d88", "\u786e\u5b9a", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        deletePosts(mPosts);
                    }
                });
            }
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }
    }

    final void deletePosts(Dynamic dynamic) {
        // The loading dialog is dismissed in both onActionResult and onActionError for
        // TYPE_POSTS_DELETE.
        showLoadingDialog();
        app.getConfigManager().getStarHomeService().deletePosts(dynamic.id, this);
    }

    @Override
    public void onPostsReported(Dynamic posts) {

    }

    @Override
    public void onPostsStatusChanged(Dynamic posts) {
        // Status changes from the menu are passed on to other screens as a session event.
        app.getSessionManager().notifyEvent("ACTION_DYNAMIC_STATUE_CHANGED", posts, null);
    }

    /**
     * 底部loading提示
     */
    private ProgressLayout footerLoading;

    /**
     * 添加动态
     */
    public void addPosts(Dynamic post, int pos) {
        // The data source is created lazily on the first insert.
        if (dataSource == null) {
            dataSource = new DynamicDataSource();
        }
        dataSource.placeDynamic(post, pos);
    }

    /**
     * 框架中帖子数据源
     */
    private DynamicDataSource dataSource;
    /**
     * 用于保存动态
     */
    private List<BaseBean> dynamicList;

    /**
     * 动态列表数据源
     */
    public class DynamicDataSource extends DynamicAdapter.DynamicListOps {
        /**
         * 通过动态id删除动态
         */
        @Override
        public void removeDynamic(Dynamic d) {
            // Removal matches by post id through indexOfPost, not by object identity.
            Logger.i("remove dynamic %s", d.userName);
            int index = indexOfPost(d);
            // Nothing happens when the id is not found or the list does not exist.
            if (-1 != index && null != dynamicList) {
                dynamicList.remove(index);
            }
        }

        /**
         * 添加动态记录
         */
        @Override
        public void insertDynamic(int pos, Dynamic d) {
            Logger.i("add dynamic %s, pos = %d", d.userName, pos);
            // With no list, the insert is silently skipped.
            if (null != dynamicList) {
                dynamicList.add(pos, d);
            }
        }

        /**
         * 获取指定位置的数据
         */
        @Override
        public Dynamic getDynamic(int pos) {
            Dynamic dynamic = null;
            if (null != dynamicList) {
                BaseBean bean = dynamicList.get(pos);
                // An entry of another BaseBean type gives null with a warning rather than a cast
                // error.
                if (bean instanceof Dynamic) {
                    dynamic = (Dynamic)bean;
                } else {
                    Logger.warn("child item must be dynamic type, now is %s", bean.getClass().getSimpleName());
                }
            }
            return dynamic;
        }

        @Override
        public void onDataChanged() {
        }

        /**
         * 总大小
         */
        @Override
        public int size() {
            // A missing list counts as empty, so the scan loops in this class run zero times.
            return (null != dynamicList) ? dynamicList.size() : 0;
        }

        /**
         * 判断某个动态是否数据项
         * 
         * @return true for yes, false for no
         */
        @Override
        public boolean containsDynamic(Dynamic d) {
            return -1 != indexOfPost(d);
        }

        /**
         * 返回该动态所在位置
         * 
         * @param d - 数据项
         * @return -1 for failed
         */
        private int indexOfPost(Dynamic d) {
            // A linear scan that returns the first index whose id matches, or -1; entries that are
            // not Dynamic are logged and skipped.
            int result = -1;
            int size = size();
            for (int idx = 0; idx < size; idx++) {
                Dynamic savedData = getDynamic(idx);
                if (null != savedData && savedData instanceof Dynamic) {
                    if (savedData.id == d.id) {
                        result = idx;
                        break;
                    }
                } else {
                    Logger.warn("child item[%d] must be dynamic type", idx);
                }
            }
            return result;
        }
    }

}
