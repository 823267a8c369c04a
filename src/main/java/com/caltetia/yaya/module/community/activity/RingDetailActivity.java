/*
 * Shows one community ring: a header with the ring's details above a pull-to-refresh list of its
 * posts, with sort tabs, a picture-only browse mode and a publish button. The screen can open from
 * a serialized ring bean or from a bare id. In either case initData sends a ring-detail request,
 * and that result starts the posts request, first fetching a skin when the ring names a skin code
 * with no cached data. Each pending request is tracked by a flag keyed on its action type, and the
 * progress mask and refresh spinner clear only once all three flags are off. Session callbacks
 * keep the list in step with post deletions, pin and highlight status, and praise and comment
 * counts.
 */
package com.caltetia.yaya.module.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.HotRing;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.SkinConfig;
import com.caltetia.yaya.common.bean.parser.PostsListResult;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.ConfirmDialog;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.common.AvatarHelper;
import com.caltetia.yaya.module.common.adapter.DynamicAdapter;
import com.caltetia.yaya.module.common.adapter.DynamicAdapterHelper;
import com.caltetia.yaya.module.common.adapter.ErrorTipUtils;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.common.view.CommonNoDataLayout;
import com.caltetia.yaya.module.common.view.CommonOrderDynamicTitle;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.star.activity.PublishPostsActivity;
import com.wbtech.ums.UmsAgent;

import com.caltetia.yaya.module.community.view.RingHeaderView;

import app.image.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 圈子详情
 *
 */
public class RingDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener,
        ServiceListener, ChangeActions, LoginUserListener, ErrorTipHolder.OnRetryListener,
        CommonOrderDynamicTitle.TitleListener, com.caltetia.yaya.module.common.DynamicList {

    /** 通过实体跳转 */
    public final static String RING_INFO_KEY = "KEY_RINGINFO";
    /** 通过id跳转 */
    public final static String RING_ID_KEY = "KEY_RING_ID";

    /**
     * Stays null when opened by id until the first detail response arrives; each detail response
     * replaces it and copies its id into ringId.
     */
    private HotRing.HotRingInfo ring;// 带详情的圈子
    private RingHeaderView ringHeader; // 头部

    private CommonOrderDynamicTitle titleLayout;// 标题栏
    private PullToRefreshRecyclerView refreshView;
    DynamicAdapter postAdapter;
    private ProgressLayout progressLayout;// 进度遮罩
    private CommonNoDataLayout noDataLayout;// 网络错误

    ImageButton toTopButton; // 回到顶部按钮
    private Button browseButton;  // 浏览模式

    AvatarHelper inputBar;// 底部输入框
    private View boxLayout; // 底部框
    private Button sendButton; // 发送按钮
    /**
     * Stays 0 if the intent carries neither extra, because getLongExtra is given 0L as its
     * default.
     */
    private long ringId;// 圈子id

    /**
     * Sort code sent to the server; onSortChanged maps title tab indexes 0, 1 and 2 to 1, 2 and 3.
     */
    private int sortType = 1;// 当前排序方式
    private int itemLimit;
    /**
     * Reset to 1 by each refresh and raised after each list result, so a load-more asks for the
     * page after the last one received.
     */
    private int pageNo = 1;// 当前页号
    int screenWidth;// 屏幕宽度
    /**
     * When true, the mobile-network warning is skipped before picture mode is turned on.
     */
    boolean mobileDataWarned;// 移动网络提示

    /**
     * Stores each skin's JSON text under "KEY_SKIN_CODE_" plus the ring's skin code, so a known
     * skin is applied without a network request.
     */
    private AppPreferences skinStore = new AppPreferences("RING_SKIN");// 圈子皮肤数据缓存
    //是否应用过皮肤
    private boolean skinApplied = false;

    /**
     * 通过bean
     */
    public static void start(Context context, HotRing.HotRingInfo ring) {
        Intent intent = new Intent(context, RingDetailActivity.class);
        // The bean is read back with getSerializableExtra in setContentView, so it must travel as
        // a Serializable.
        intent.putExtra(RING_INFO_KEY, ring);
        context.startActivity(intent);
    }

    /**
     * 通过id
     */
    public static void startById(Context context, long ringId) {
        Intent intent = new Intent(context, RingDetailActivity.class);
        intent.putExtra(RING_ID_KEY, ringId);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_community_ring_detail_layout);
        //入口参数
        Intent intent = getIntent();
        if (intent != null) {
            //默认通过bean，否则通过id
            if (intent.hasExtra(RING_INFO_KEY)) {
                // If both extras are present the bean wins and the id extra is ignored.
                ring = (HotRing.HotRingInfo) intent.getSerializableExtra(RING_INFO_KEY);
            } else if (intent.hasExtra(RING_ID_KEY)) {
                ringId = intent.getLongExtra(RING_ID_KEY, 0L);
            }
        }
        // Paired with the removals in onDestroy, so the session manager stops calling back into
        // this activity once it is destroyed.
        app.getSessionManager().addEventListener((ChangeActions) this);
        app.getSessionManager().addLoginListener((LoginUserListener) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.getSessionManager().removeEventListener((ChangeActions) this);
        app.getSessionManager().removeLoginListener((LoginUserListener) this);
        this.inputBar = null;
    }

    @Override
    public void initViews() {
        titleLayout = (CommonOrderDynamicTitle) findViewById(R.id.title_layout);
        titleLayout.setListener(this);
        titleLayout.setTitle(R.string.newest_reply);
        titleLayout.setRightText(getString(R.string.publish1));

        boxLayout = findViewById(R.id.box_layout);
        sendButton = (Button) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);

        browseButton = (Button) findViewById(R.id.browse_btn);
        browseButton.setOnClickListener(this);

        inputBar = new AvatarHelper(activity, boxLayout);

        toTopButton = (ImageButton) findViewById(R.id.to_top_btn);
        toTopButton.setOnClickListener(this);

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

        noDataLayout = (CommonNoDataLayout) findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);

        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        // Starts with pull-down only; load-more (BOTH) is turned on only after a refresh returns
        // at least one post.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);

        RecyclerView mRecyclerView = refreshView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        postAdapter = new DynamicAdapter(activity);
        postAdapter.setListener(this);
        mRecyclerView.setAdapter(postAdapter);

        screenWidth = DisplayUtils.getScreenWidth(this);
        mRecyclerView.addOnScrollListener(new RingScrollListener(this));

        int height = getResources().getDimensionPixelSize(R.dimen.divider_height);
        mRecyclerView.addItemDecoration(new RingItemDecoration(this, height));

        // The header becomes the adapter's first item but is collapsed to height 0, so an id-only
        // entry shows no empty header before the detail response.
        ringHeader = new RingHeaderView(activity, mInflater, refreshView);
        setHeaderExpanded(false);
        postAdapter.addHeaderView(ringHeader.contentView);

        //滚动在头部
        setListPadding(true, mRecyclerView, activity.getResources().getDimensionPixelSize(R.dimen.title_height), 0);
    }

    /**
     * 应用皮肤
     */
    private void applySkin(SkinConfig skin) {
        // Only a skin that reports itself available is applied; setting skinApplied stops later
        // detail responses from applying a cached skin again.
        if (skin != null && skin.isAvailable()) {
            skinApplied = true;
            ringHeader.setSkin(skin);
            postAdapter.setSkin(skin);
            // apply background
            int bgColor = skin.getColor(getResources().getColor(R.color.white), skin.bgColor);
            findViewById(R.id.main_layout).setBackgroundColor(bgColor);
            noDataLayout.setBackgroundColor(bgColor);// 错误界面背景色和主界面背景色一致
        }
    }

    @Override
    public void initData() {
        // With a bean the header is filled at once, before any network reply.
        if (ring != null) {
            ringId = ring.id;
            //设置圈子显示
            setHeaderExpanded(true);
            ringHeader.setRing(ring);
        }

        // Analytics event for opening the ring, tagged with its id, which is still 0 here on an
        // id-only entry that had no id extra.
        UmsAgent.d(activity, "c_ring", ringId);

        showProgress();
        // Starts the chain detail, then skin if needed, then posts; the mask shown just before
        // stays up until isRequestsIdle is true.
        onPullDownToRefresh(refreshView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_top_btn:
                refreshView.getRefreshableView().smoothScrollToPosition(0);
                break;
            case R.id.browse_btn:
                // The warning appears only when turning picture mode on, on a mobile network,
                // while mobileDataWarned is false; turning it off always toggles straight away.
                if (!browseButton.isSelected() && !mobileDataWarned && NetworkUtils.getInstance().isMobileNetwork()) {
                    ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog.setContent(activity, null,
                            "\u60a8\u6b63\u5728\u4f7f\u7528\u975eWIFI\u73af\u5883\uff0c\u56fe\u7247\u6a21\u5f0f\u53ef\u80fd\u4ea7\u751f\u6d41\u91cf\u8d39\u7528\u3002",
                            "\u6682\u65f6\u4e0d\u53bb", "\u7ee7\u7eed\u524d\u5f80",
                            new PictureModeDialogListener(this));
                    dialog.show();
                } else {
                    UmsAgent.d(activity, "c_ring_pic", ringId);
                    toggleImageMode();
                }
                break;
            case R.id.no_data_layout:
                // Without a network the tap does nothing and the error layout stays visible.
                if (AppUtils.checkNetworkAvailable()) {
                    noDataLayout.setVisibility(View.GONE);
                    showProgress();
                    onPullDownToRefresh(refreshView);
                }
                break;
            case R.id.send_btn:// 发帖
                onRightClick();
                break;
        }
    }

    /**
     * 浏览模式切换
     */
    final void toggleImageMode() {
        // The button's selected state is the picture-mode flag. If no loaded post has picture data
        // and more pages exist, the next page is requested at once so the picture view is not left
        // empty.
        browseButton.setSelected(!browseButton.isSelected());
        postAdapter.setPictureMode(browseButton.isSelected());
        keepScrollPosition(refreshView.getRefreshableView(), browseButton.isSelected());
        if (browseButton.isSelected() && !postAdapter.hasPictureData() && canLoadMore()) {
            onPullUpToRefresh(refreshView);
        }
    }

    /**
     * 是否可以加载更多
     */
    private boolean canLoadMore() {
        // BOTH is set only after a non-empty refresh, and the no-more flag comes from the server's
        // last list result, so both must allow another page.
        return refreshView.getMode() == PullToRefreshBase.Mode.BOTH && !refreshView.getNoMoreData();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onSortChanged(int index) {
        // Any other index leaves sortType unchanged but still reloads the list.
        switch (index) {
            case 0:
                sortType = 1;
                break;
            case 1:
                sortType = 2;
                break;
            case 2:
                sortType = 3;
                break;
        }
        showProgress();
        // Reloads only the posts from the first page; the ring detail is not requested again.
        loadPosts(0, 1);
    }

    /**
     * 标题右侧发帖
     */
    @Override
    public void onRightClick() {
        LoginUser user = getLoginUser();
        // A missing or logged-out user is sent to login; a later login fires onLogin, which
        // reloads the ring.
        if (user == null || !user.isLogin) {
            LoginActivity.launch(activity);
        } else {
            PublishPostsActivity.launchForRing(activity, ringId, 0L);
        }
    }

    /**
     * 头部是否扩展显示
     *
     * @param header 是否展开头部
     */
    private void setHeaderExpanded(boolean header) {
        // Height 0 hides the header but keeps it as the adapter's first item; WRAP_CONTENT lets it
        // size to the ring's content.
        ringHeader.contentView.getLayoutParams().height = header ? LinearLayout.LayoutParams.WRAP_CONTENT : 0;
    }

    /**
     * 下拉刷新和加载更多公共处理
     */
    private void loadPosts(long timeGap, int action) {
        // Callers pass action 1 with timeGap 0 to refresh and action 2 with the adapter's next
        // start index to load more. The result returns through onActionResult, where isRefresh
        // chooses between replacing and appending the list.
        startIndex = timeGap;
        isRefresh = (action == 1);
        if (isRefresh) {
            pageNo = 1;
        }
        app.getConfigManager().getStarHomeService()
                .loadRingPosts(ringId, timeGap, action, sortType, pageNo, this);
    }

    /**
     * 重新加载圈子，更新数据
     */
    private void reloadRing() {
        // Passing false marks the response as not a load, so onActionResult updates the header but
        // neither fetches a skin nor reloads the posts.
        app.getConfigManager().getStarHomeService().loadRingDetail(ringId, false, this);
    }

    /**
     * 进度显示
     */
    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭进度
     */
    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The posts flag is set before the detail request, so isRequestsIdle stays false between
        // the detail response and the posts request it triggers, and the mask does not blink off.
        putFlag(ActionTypes.TYPE_BBS_RING_POSTS_LIST.toString(), true);
        //同时加载详情页和列表
        app.getConfigManager().getStarHomeService().loadRingDetail(ringId, true, this);
    }

    /**
     * 加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // pageNo is not reset here, so the request continues from the page after the last one
        // received.
        loadPosts(postAdapter.getNextStartIndex(), 2);
    }

    @Override
    public void onAction(ActionTypes actionTypes, Object tag) {
        // Called as a request starts; the flag keeps that request counted as pending until a
        // result or an error clears it.
        putFlag(actionTypes.toString(), true);
    }

    @Override
    public void onActionResult(ActionTypes actionTypes, Object tag1, Object tag2) {
        // Replies that arrive after finish are dropped so no views of a closing screen are
        // touched.
        if (isFinishing())
            return;

        putFlag(actionTypes.toString(), false);
        SkinConfig skin = null;
        switch (actionTypes) {
            case TYPE_BBS_RING_DETAIL:
                // tag1 is the load flag given to loadRingDetail: true from a pull-down, false from
                // reloadRing.
                boolean load = tag1 == null ? false : (Boolean) tag1;
                HotRing.HotRingInfo info = tag2 == null ? null : (HotRing.HotRingInfo) tag2;
                // Set to false only while a skin request is pending. Loading the posts then moves
                // to the skin result or error branch, so the skin is applied before the list is
                // filled.
                boolean completed = true;
                if (info != null) {
                    this.ring = info;
                    ringId = ring.id;
                    // 皮肤数据判断
                    if (!TextUtils.isEmpty(info.skinCode) && !skinApplied && load) {
                        String skinStr = skinStore.getString("KEY_SKIN_CODE_"
                                + info.skinCode, "");// 获取缓存的圈子皮肤
                        if (!TextUtils.isEmpty(skinStr)) {
                            JSONObject json = JsonUtils.parseJsonObject(skinStr);
                            // A cached string that does not parse to a non-empty JSON object is
                            // neither applied nor fetched again, and the posts load with the
                            // default look.
                            if (json != null && json.length() > 0) {// 有缓存，则直接应用
                                skin = new SkinConfig();
                                skin.parse(json);
                                applySkin(skin);
                            }
                        } else {// 重新请求
                            completed = false;
                            app.getConfigManager().getStarHomeService().loadRingSkin(info.skinCode, this);
                        }
                    }
                    // The picture-mode button shows only for rings that report a picture model.
                    browseButton.setVisibility(info.isExistPicModel ? View.VISIBLE : View.GONE);// 图文模式切换
                    //展开头部
                    setHeaderExpanded(true);
                    ringHeader.setRing(ring);
                }
                // Runs even when the response held no ring, so the posts still load with the
                // current ringId.
                if (load && completed) {
                    loadPosts(0, 1);
                }
                break;
            case TYPE_BBS_RING_POSTS_LIST:
                if (tag2 != null) {
                    PostsListResult result = (PostsListResult) tag2;
                    List<BaseBean> rings = result.getList();
                    int size = rings == null ? 0 : rings.size();
                    //计入缓存
                    app.getDataManager().applyItemType(rings, 19);
                    if (isRefresh) {//刷新
                        postAdapter.setData(rings);
                        // An empty refresh leaves pull-down only, so canLoadMore stays false and
                        // no load-more can start.
                        refreshView.setMode(size > 0 ? PullToRefreshBase.Mode.BOTH
                                : PullToRefreshBase.Mode.PULL_FROM_START);
                        // After a refresh the list jumps back to the top so the new first page is
                        // in view.
                        refreshView.getRefreshableView().getLayoutManager().scrollToPosition(0);
                    } else {
                        postAdapter.addData(rings);
                    }
                    refreshView.setNoMoreData(result.isNoMoreData());//是否还有更多
                    postAdapter.setNetStatus(0);
                    refreshTitleVisibility();
                    // Raised after both refreshes and appends: a refresh sends page 1 and leaves
                    // pageNo at 2, so the next load-more asks for page 2.
                    pageNo++;
                    //图文模式下连续加载
                    if (browseButton.isSelected() && !hasImagePost(rings) && canLoadMore()) {

                        // The flag is set again before the chained request, so the idle check
                        // below stays false and the spinner stays up. The chain repeats until a
                        // page holds a non-pinned image post or canLoadMore turns false.
                        putFlag(ActionTypes.TYPE_BBS_RING_POSTS_LIST.toString(), true);

                        onPullUpToRefresh(refreshView);
                    }
                }
                break;
            case TYPE_BBS_RING_SKIN:
                // Result of the skin request made when the cache had no entry for the ring's skin
                // code.
                skin = tag2 == null ? null : (SkinConfig) tag2;// 皮肤更新处理
                if (skin != null) {
                    applySkin(skin);
                    if (ring != null) {
                        ringHeader.setRing(ring);
                    }
                }
                // Finishes the chain that completed=false deferred, and the posts load whether or
                // not a skin came back.
                loadPosts(0, 1);
                break;
        }
        // 刷新结束
        if (isRequestsIdle()) {
            hideProgress();
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onActionError(ActionTypes actionTypes, int i, String errorMsg, Object obj) {
        if (isFinishing()) return;

        putFlag(actionTypes.toString(), false);
        switch (actionTypes) {
            case TYPE_BBS_RING_DETAIL:
                // A failed detail request never makes the chained posts request, so the posts flag
                // set in onPullDownToRefresh is cleared here too; otherwise isRequestsIdle would
                // stay false and the mask would never hide.
                putFlag(ActionTypes.TYPE_BBS_RING_POSTS_LIST.toString(), false);
                hideProgress();
                noDataLayout.show(0, i);
                break;
            case TYPE_BBS_RING_POSTS_LIST:
                // A failed list keeps the posts already shown and passes the error code to the
                // adapter.
                postAdapter.setNetStatus(i);
                break;
            case TYPE_BBS_RING_SKIN:// 皮肤更新失败，直接加载帖子
                // A failed skin fetch must still start the deferred posts load, or the list would
                // stay empty.
                loadPosts(0, 1);
                break;
        }
        // 刷新结束
        if (isRequestsIdle()) {
            hideProgress();
            refreshView.onRefreshComplete();
            refreshTitleVisibility();
        }
    }

    /**
     * 列表中是否有含图片的帖子
     */
    private boolean hasImagePost(List<BaseBean> posts) {
        // Pinned posts are ignored, so a page whose only images are in pinned posts counts as
        // having none and chained loading goes on. A null or empty list, or one with no Dynamic
        // items, returns false.
        boolean has = false;
        if (posts != null && !posts.isEmpty()) {
            for (BaseBean item : posts) {
                if (item instanceof Dynamic) {
                    Dynamic post = (Dynamic) item;
                    if (!post.isTop() && post.hasImage()) {
                        has = true;
                        break;
                    }
                }
            }
        }
        return has;
    }

    private void refreshTitleVisibility() {
        // Only refresh results change the title controls; appended pages leave them as they are.
        if (postAdapter == null || !isRefresh) {
            return;
        }
        // Treated as a network error when the error layout is visible, or when the adapter holds
        // no posts and there is no network. In that case the send button and both title areas are
        // hidden.
        boolean netError = noDataLayout.getVisibility() == View.VISIBLE;
        if (!netError) { // 没有明显的网络错误
            netError = DynamicAdapterHelper
                    .hasNoPosts(postAdapter) && !NetworkUtils.isNetworkAvailable(activity);
        }
        int netVisibility = netError ? View.GONE : View.VISIBLE;
        sendButton.setVisibility(netVisibility);
        titleLayout.getRightArea().setVisibility(netVisibility);
        netVisibility = netError ? View.GONE : View.VISIBLE;
        titleLayout.getTitleArea().setVisibility(netVisibility);
    }

    private boolean isRequestsIdle() {
        // Idle means none of the detail, posts or skin requests is still flagged as pending.
        return !getFlag(ActionTypes.TYPE_BBS_RING_DETAIL.toString())
                && !getFlag(ActionTypes.TYPE_BBS_RING_POSTS_LIST.toString())
                && !getFlag(ActionTypes.TYPE_BBS_RING_SKIN.toString());// 皮肤
    }

    /**
     * 发帖成功回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful publish result that carries data is handled, and only once the adapter
        // exists.
        if (resultCode == Activity.RESULT_OK && data != null && postAdapter != null) {
            switch (requestCode) {
                case PublishPostsActivity.REQUEST_PUBLISH_POSTS:
                    if (data.hasExtra("KEY_POSTS_SEND")) {
                        Dynamic post = (Dynamic) data.getSerializableExtra("KEY_POSTS_SEND");
                        // The new post takes the ring's isHeader value, which is copied only when
                        // both the post and the ring are present.
                        if (post != null && ring != null) {
                            post.isHeaderSend = ring.isHeader;
                        }
                        // 重新加载该圈，更新发帖数
                        reloadRing();
                        ErrorTipUtils.removeErrorTip(postAdapter);
                        //插入新发的帖子
                        int index = postAdapter.insertPost(post);
                        refreshView.getRefreshableView().scrollToPosition(index);
                        postAdapter.setNetStatus(0);
                        refreshTitleVisibility();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRetry() {
        // Called from the adapter's error tip; it removes the tip and then repeats the full
        // detail-then-posts chain.
        ErrorTipUtils.removeErrorTip(postAdapter);
        showProgress();
        onPullDownToRefresh(refreshView);
    }

    /**
     * 帖子变化
     */
    @Override
    public void onActionChanged(String action, Object tag1, Object tag2) {
        // Session events can arrive before initViews or after finish, so both cases are ignored.
        if (isFinishing() || postAdapter == null) {
            return;
        }
        if ("ACTION_POSTS_DELETE_CHANGED".equals(action)) {// 删除帖子
            if (tag1 != null && tag1 instanceof Dynamic) {
                Dynamic post = (Dynamic) tag1;
                postAdapter.removePost(post);
            }
        } else if ("ACTION_DYNAMIC_STATUE_CHANGED".equals(action)) {
            // 帖子 置顶、加精
            if (tag1 != null && tag1 instanceof Dynamic) {
                Dynamic post = (Dynamic) tag1;
                postAdapter.updateStatus(refreshView.getRefreshableView(), post.id, post.isTop(), post.isCream());
            }
        } else if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
            // 喜欢
            if (tag1 instanceof PraiseArea.PraiseChange) {
                PraiseArea.PraiseChange change = (PraiseArea.PraiseChange) tag1;
                // Praise and comment changes differ only in the last two arguments, 1, 0 here and
                // 0, 1 in the comment branch below.
                postAdapter.updateCount(refreshView.getRefreshableView(),
                        change.moudleId, change.state, 1, 0);
            }
        } else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
            if (tag1 instanceof PraiseArea.PraiseChange) {
                PraiseArea.PraiseChange change = (PraiseArea.PraiseChange) tag1;
                postAdapter.updateCount(refreshView.getRefreshableView(),
                        change.moudleId, change.state, 0, 1);
            }
        }
    }

    @Override
    public void onLogin(LoginUser user) {
        if (!isFinishing()) {
            // Only the ring detail is reloaded on login, with no posts request, so the header
            // reflects the new user while the list stays as it is.
            reloadRing();
        }
    }

    /**
     * 注销
     */
    @Override
    public void onLogout(LoginUser user) {

    }

    @Override
    public void removeAt(int id) {
        // These list-access methods all check postAdapter for null first, and getItemAt and
        // getDynamicCount return null or 0 in that case.
        if (postAdapter != null) {
            postAdapter.removeAt(id);
        }
    }

    @Override
    public void replaceAt(int id, Dynamic p) {
        if (postAdapter != null) {
            postAdapter.replaceAt(id, p);
        }
    }

    @Override
    public BaseBean getItemAt(int index) {
        return postAdapter != null ? postAdapter.getItem(index) : null;
    }

    @Override
    public int getDynamicCount() {
        return postAdapter != null ? postAdapter.getItems().size() : 0;
    }

    /**
     * 切换图文模式时保持帖子的滚动位置
     */
    public void keepScrollPosition(RecyclerView lv, boolean setToFirst) {
        // Leaving picture mode keeps the first completely visible item, or the first partly
        // visible one when none is complete. Entering it collects the visible post holders and
        // scrolls to the first whose header top lies below the status bar plus the title bar.
        // Example: a 24 px status bar and a 48 px title give a border of 72, so a header at y=60
        // is skipped and one at y=300 becomes the scroll target. Any exception is printed and the
        // position is left as it is.
        try {
            List<CommonDynamicViewHolder> list = new ArrayList<CommonDynamicViewHolder>();
            int dynamicHeaderVisible = 0;
            if (lv != null) {
                RecyclerView.LayoutManager lm = lv.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so the cast below holds in both
                // cases.
                if (lm instanceof LinearLayoutManager || lm instanceof GridLayoutManager) {
                    LinearLayoutManager grid = (LinearLayoutManager) lm;
                    if (!setToFirst) {
                        int visPos = grid.findFirstCompletelyVisibleItemPosition();
                        Logger.warn(TAG, "---(setRecyclerPosition) " +
                                "\u7b2c\u4e00\u4e2a\u5b8c\u5168\u53ef\u89c1 = " + visPos);
                        // -1 means no item is completely visible, so the first partly visible item
                        // is used instead.
                        if (visPos == -1) {// 没有完全可见的
                            visPos = grid.findFirstVisibleItemPosition();
                        }
                        lv.getLayoutManager().scrollToPosition(visPos);
                        return;// 切换回普通模式，则设置首个完全可见即可
                    }
                    int vfp = grid.findFirstVisibleItemPosition();
                    int vlp = grid.findLastVisibleItemPosition();
                    if (vfp >= 0 && grid.getChildCount() > 0) {
                        for (int index = vfp; index <= vlp; index++) {
                            View firstChild = grid.findViewByPosition(index);// 可见
                            if (firstChild != null) {
                                RecyclerView.ViewHolder holder = lv
                                        .getChildViewHolder(firstChild);
                                if (holder != null &&
                                        holder instanceof com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder) {
                                    com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder h = (com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder) holder;
                                    View back = h.getHeaderView();
                                    if (back != null && back.getVisibility() == View.VISIBLE) {
                                        dynamicHeaderVisible++;// 记录可见的帖子头部个数
                                    }
                                    // Keeps each holder's adapter position so the loop below can
                                    // scroll to it without looking it up again.
                                    h.visiblePosition = index;

                                    list.add(h);
                                }
                            }
                        }
                    }

                }
            }
            // With no visible post headers there is nothing to line up against, and the scroll
            // position is kept.
            if (list.isEmpty() || dynamicHeaderVisible <= 0) {// 根本没有帖子在可见位置
                return;
            }
            int statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
            int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
            int borderPos = toolbarHeight + statusBarHeight;
            for (int index = 0; index < list.size(); index++) {// 遍历所有可见的条目
                CommonDynamicViewHolder holder = list.get(index);
                View back = holder.getHeaderView();
                if (back != null && back.getVisibility() == View.VISIBLE) {
                    int firstItemTop = Integer.MAX_VALUE;
                    int[] firstItemCors = new int[2];
                    back.getLocationInWindow(firstItemCors);
                    firstItemTop = firstItemCors[1];
                    // Only the header's top is compared; a header under the title bar is passed
                    // over for the next visible one.
                    if (firstItemTop > borderPos) {// 只判断top
                        lv.getLayoutManager().scrollToPosition(holder.visiblePosition);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
