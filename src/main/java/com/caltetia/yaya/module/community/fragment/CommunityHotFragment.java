/*
 * Shows the community hot tab, which is built from three requests: hot ring discussions, talent
 * recommendations and a page of dynamics. Each request sets a flag before it is sent, and its
 * success or error callback clears that flag. finishLoading ends the refresh only when all three
 * flags are clear. The talent recommendation is merged into the dynamics list at index 5 only
 * after both of those requests have finished; the hot-ring result is not waited for. initData
 * first replays cached JSON through the same onActionResult path, then loads once the view exists
 * and the tab is visible. Praise, comment and delete events update the adapter in place.
 */
package com.caltetia.yaya.module.community.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.HotRingDiscussParser;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.bean.parser.TalentCommendParser;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.logic.manager.AppPreferences;

import com.caltetia.yaya.module.community.adapter.HotAdapter;

import callbacks.CacheLoadCallback;

import app.image.ImageDisplay;

import java.util.List;

/**
 * Description: 圈子页面的热点Tab
 */
@SuppressWarnings("unchecked")
public class CommunityHotFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>,
         ServiceListener, ChangeActions, CacheLoadCallback{

    private HotAdapter hotAdapter;

    private RecyclerView recyclerView;

    private PullToRefreshRecyclerView refreshView;

    private ProgressLayout progressLayout;

    private View noDataLayout;

    private TextView noDataText;

    private static final String HOT_RING_DISCUSS_TAG = "hot_ring_discuss";
    private static final String TALENT_COMMEND_TAG = "talent_commend";
    private static final String DYNAMIC_TAG = "dynamic";

    /**
     * 热门帖子列表
     */
    private List<BaseBean> dynamicList;

    /**
     * 达人推荐数据
     */
    private TalentCommendParser talentCommend;

    /**
     * loadIfReady needs all three to be true; onDestroyView resets needsLoad and isViewCreated so
     * that a recreated view loads again.
     */
    private boolean isViewCreated;
    private boolean isVisibleToUser;
    private boolean needsLoad = true;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_recyclerview_nodata_center);
        // Added here and removed in onDestroyView, so each view lifetime registers exactly once.
        app.getSessionManager().addEventListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        app.getSessionManager().removeEventListener(this);
        needsLoad = true;
        isViewCreated = false;
    }

    @Override
    public void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        hotAdapter = new HotAdapter(context);
        recyclerView.setAdapter(hotAdapter.getAdapter());
        recyclerView.addOnScrollListener(new HotListCallback(this));
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);
        noDataText = (TextView) findViewById(R.id.no_data_txt);

        // Set only after every view is found, so loadIfReady cannot start a refresh against
        // missing views.
        isViewCreated = true;

        setListPadding(true, recyclerView, context.getResources().getDimensionPixelSize(R.dimen.title_height),
                context.getResources().getDimensionPixelSize(R.dimen.main_tab_height));
    }

    @Override
    public void showLoading() {
        // The null check guards calls made before initViews has found the progress layout.
        if(null != progressLayout) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if(null != progressLayout)
            progressLayout.hide();
    }

    @Override
    public void initData() {
        // 取缓存
        try {
            // Cached replies go through onActionResult as if they came from the network; each one
            // clears an already clear flag, so finishLoading also hides the loading view and
            // updates the empty view.
            AppPreferences cm = app.getCacheManager().getPreferences();

            String hotDiscussJson = cm.getString("KEY_HOT_RING_DISCUSS", "");
            if(!StringUtils.isEmpty(hotDiscussJson)) {
                HotRingDiscussParser hotRingParser = new HotRingDiscussParser();
                hotRingParser.parse(JsonUtils.parseJsonObject(hotDiscussJson));
                // The hot-ring branch ignores isRefresh; the flag is set here so it is already
                // true for the later cached results.
                isRefresh = true;
                onActionResult(ActionTypes.TYPE_HOT_RING_DISCUSS, null, hotRingParser);
            }

            String talentJson = cm.getString("KEY_TALENT_COMMEND", "");
            if (!StringUtils.isEmpty(talentJson)) {
                TalentCommendParser parser = new TalentCommendParser();
                parser.parse(JsonUtils.parseJsonObject(talentJson));
                // At this point dynamicList is still null, so mergeAndRefresh only stores
                // talentCommend; the cached posts below then merge it in.
                onActionResult(ActionTypes.TYPE_TALENT_COMMEND, null, parser);
            }

            String bestPostsJson = cm.getString("KEY_STAR_CHANNEL_FANS_POSTS", "");
            if (!StringUtils.isEmpty(bestPostsJson)) {
                List postsList = new JsonListParser<Dynamic>().parseList(
                        Dynamic.class,
                        JsonUtils.getJsonArray("recommendPostsList", JsonUtils.parseJsonObject(bestPostsJson)),
                        6,
                        true
                );
                // Makes the cached posts replace dynamicList rather than being appended.
                isRefresh = true;
                onActionResult(ActionTypes.TYPE_STAR_CHANNEL_FANS_DYNAMIC, null, postsList);
            }
        } catch (Exception e) {
            // A parse failure stops the remaining cache entries, but loadIfReady below still runs,
            // so the network load is not lost.
            e.printStackTrace();
        }
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super, and the visibility flag follows it in both
        // directions.
        if(getUserVisibleHint()) {
            this.isVisibleToUser = true;
            loadIfReady();
        } else {
            this.isVisibleToUser = false;
        }
    }

    /**
     * For example, if the tab becomes visible before initViews, nothing happens until initData
     * calls this again with isViewCreated true.
     */
    private void loadIfReady() {
        if(isViewCreated && isVisibleToUser && needsLoad) {
            showLoading();
            onPullDownToRefresh(null);
            // Cleared after the load starts, so later visibility changes do not reload until
            // onDestroyView resets it.
            needsLoad = false;
        }
    }

    /**
     * 请求热门圈子讨论
     */
    private void requestHotRingDiscuss() {
        // The flag is set before the request so isAllLoaded stays false until this request's
        // callback clears it.
        putFlag(HOT_RING_DISCUSS_TAG, true);
        app.getConfigManager().getStarHomeService().requestHotRingDiscuss(this);
    }

    /**
     * 请求达人推荐
     */
    private void requestTalentCommend() {
        // Cleared so a failed request leaves no old recommendation to merge.
        talentCommend = null;
        putFlag(TALENT_COMMEND_TAG, true);
        app.getConfigManager().getStarHomeService().requestTalentCommend(this);
    }

    /**
     * 请求动态列表
     * @param timeStamp 请求时间戳
     * @param pageIndex 请求页数
     */
    private void requestDynamics(long timeStamp, int pageIndex) {
        putFlag(DYNAMIC_TAG, true);
        // Only page 1 counts as a refresh; onActionResult then replaces the list instead of
        // appending to it.
        isRefresh = (pageIndex == 1);
        // Requests 10 items per page, which matches the length < 10 check that detects the last
        // page.
        app.getConfigManager().getStarHomeService().requestChannelFanDynamics(timeStamp, 10, pageIndex, this);
    }

    /**
     * 三个请求是否都加载完毕
     */
    private synchronized boolean isAllLoaded() {
        // True only when no request is in flight, meaning no flag is still set.
        return !getFlag(HOT_RING_DISCUSS_TAG)
                && !getFlag(DYNAMIC_TAG)
                && !getFlag(TALENT_COMMEND_TAG);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // 重置 达人推荐 和 动态列表
        talentCommend = null;
        // With dynamicList null, mergeAndRefresh waits for the new dynamics instead of merging
        // into stale ones.
        dynamicList = null;
        // 刷新所有
        // HOT_RING_DISCUSS_TAG
        requestHotRingDiscuss();
        // TALENT_COMMEND_TAG
        requestTalentCommend();
        // DYNAMIC_TAG
        requestDynamics(0, 1);
    }


    /**
     * Paging uses the adapter's last timestamp; pageIndex 2 is passed every time so that isRefresh
     * stays false and new items are appended.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        //加载更多动态列表
        requestDynamics(hotAdapter.getLastTimestamp(), 2);
    }

    @Override
    public void onAction(ActionTypes actionType, Object who) {

    }

    @Override
    public void onActionResult(ActionTypes actionType, Object who, Object what) {
        switch (actionType) {
            case TYPE_HOT_RING_DISCUSS:
                // 热门圈子讨论
                putFlag(HOT_RING_DISCUSS_TAG, false);
                if(what instanceof HotRingDiscussParser) {
                    HotRingDiscussParser parser = (HotRingDiscussParser) what;
                    hotAdapter.setHotRings(parser.hotRings);
                    hotAdapter.setDiscussList(parser.discussList);
                }
                // Passing 0 means a success; the empty view then shows the no-content text if the
                // list is still empty.
                finishLoading(0);
                break;
            case TYPE_TALENT_COMMEND:
                // 达人推荐
                putFlag(TALENT_COMMEND_TAG, false);
                // A null result is stored as is, and the merge then skips the recommendation.
                talentCommend = (TalentCommendParser) what;
                mergeAndRefresh();
                finishLoading(0);
                break;
            case TYPE_STAR_CHANNEL_FANS_DYNAMIC:
                // 动态列表
                putFlag(DYNAMIC_TAG, false);
                List dynamics = (List) what;
                app.getDataManager().applyItemType(dynamics, 17);
                // 本次加载的数量
                int length = null == dynamics ? 0 : dynamics.size();
                // When isRefresh is false, as after a pull-up, the page is appended; otherwise it
                // replaces dynamicList and goes through the merge.
                if (isRefresh) {
                    dynamicList = dynamics;
                    // 刷新动态列表，不能直接刷新，需要与达人推荐合并后刷新
                    mergeAndRefresh();
                    // 如果有数据，可以上拉加载更多
                    refreshView.setMode(length > 0 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    hotAdapter.appendItems(dynamics);
                }
                // 如果当前总数大于100，或者本次加载数<10, 那么已加载完毕
                if (hotAdapter.getDynamicCount() >= 100) {
                    // For example, with 95 dynamics loaded and a page of 10, the total of 105 is
                    // at least 100, so paging stops; with 40 loaded and a page of 7, it stops
                    // because 7 < 10.
                    refreshView.setNoMoreData(true);
                } else {
                    refreshView.setNoMoreData(length < 10);
                }
                finishLoading(0);
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errno, String errmsg, Object what) {
        // Clearing the flag on error lets isAllLoaded become true; without it, the refresh spinner
        // would never stop.
        switch (actionType) {
            case TYPE_HOT_RING_DISCUSS:
                putFlag(HOT_RING_DISCUSS_TAG, false);
                finishLoading(errno);
                break;
            case TYPE_STAR_CHANNEL_FANS_DYNAMIC:
                putFlag(DYNAMIC_TAG, false);
                // On a refresh, the merge is retried so that the other request's result is still
                // shown; a failed dynamics load leaves dynamicList null, so nothing is merged.
                if(isRefresh) {
                    mergeAndRefresh();
                }
                finishLoading(errno);
                break;
            case TYPE_TALENT_COMMEND:
                putFlag(TALENT_COMMEND_TAG, false);
                // If only the recommendation failed, talentCommend stays null and the dynamics are
                // shown without it.
                if (isRefresh) {
                    mergeAndRefresh();
                }
                finishLoading(errno);
                break;
            default:
                break;
        }
    }

    /**
     * 请求结束回调
     * @param errno 错误码，0表示成功
     */
    private void finishLoading(int errno) {
        // 如果全加载完了，停止刷新动画
        // 更新数据提示
        if (isAllLoaded()) {
            // errno is the code of whichever request finished last, so an earlier error can be
            // hidden by a later success.
            hideLoading();
            refreshView.onRefreshComplete();
            updateEmptyView(errno);
        }
    }

    /**
     * 将达人推荐数据融合进热点列表
     * 并刷新热点列表
     */
    private synchronized void mergeAndRefresh() {
        // The merge goes ahead only when the dynamics and recommendation requests have both
        // finished and dynamicList is present; the hot-ring flag is not checked.
        Logger.e(TAG, "KEY_DYNAMIC:" + getFlag(DYNAMIC_TAG));
        Logger.e(TAG, "KEY_TALENT_COMMEND:" + getFlag(TALENT_COMMEND_TAG));
        // 不等待热门话题结果，
        if (getFlag(DYNAMIC_TAG) || getFlag(TALENT_COMMEND_TAG)
                || null == dynamicList) {
            return;
        }
        // 在第5的位置插入达人推荐数据
        if (null != talentCommend) {
            // For example, with 10 dynamics the recommendation becomes the sixth item at index 5;
            // with 3 it is appended at index 3; with exactly 5 it is appended at index 5.
            if (dynamicList.size() > 5) {
                // This changes dynamicList itself, which is the list then passed to the adapter.
                dynamicList.add(5, talentCommend);
            } else {
                dynamicList.add(talentCommend);
            }
        }
        hotAdapter.setDynamics(dynamicList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                // 检测网络
                if (!NetworkUtils.getInstance().isConnected()) {
                    // With no connection, only a toast is shown and the empty view stays visible.
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    if (!refreshView.isRefreshing()) {
                        // Starting the refresh state is relied on to trigger onPullDownToRefresh,
                        // which sends all three requests again.
                        refreshView.setRefreshing();
                    }
                }
                break;
	            default:
                    break;
        }
    }

    /**
     * 更新空界面
     */
    private void updateEmptyView(int errno) {
        // A missing adapter or three or fewer adapter items count as empty.
        if (null == hotAdapter || hotAdapter.getItemCount() <= 3) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setClickable(true);
            if(errno == 9000) {
                // 网络问题
                noDataText.setText(getString(R.string.no_net_tip));
            } else if (errno == 0) {
                // 无数据
                noDataText.setText(getString(R.string.no_content_tip));
            } else {
                // 服务器错误
                noDataText.setText(getString(R.string.no_server_tip));
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
            // When content is already shown, a network error only shows a toast and the list stays
            // in place.
            if (errno == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        }
    }

    /**
     * 监听帖子点赞、评论或者删除
     * @param action 事件类型：评论==>ACTION_DYNAMIC_COMMENT_CHANGED
     *               删除帖子===>ACTION_POSTS_DELETE_CHANGED 点赞==>ACTION_DYNAMIC_PRAISE_CHANGED
     * @param who 事件对象，点赞和评论时为PraiseInfo，删除时为Dynamic
     * @param what 事件的附加参数
     */
    @Override
    public void onActionChanged(String action, Object who, Object what) {
        // Events that arrive after the fragment is detached or before initViews are dropped.
        if(null == this.getActivity() || null == hotAdapter) {
            return;
        }
        if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
            // 点赞
            if(who instanceof PraiseArea.PraiseInfo) {
                PraiseArea.PraiseInfo praiseInfo = (PraiseArea.PraiseInfo) who;
                Logger.i("moudleId = %d, dynamicId = %d, praise++", praiseInfo.moudleId, praiseInfo.dynamicId);
                // The last two arguments are count deltas: (1, 0) adds one praise, and the comment
                // branch passes (0, 1).
                hotAdapter.updateDynamicCounts(
                        praiseInfo.moudleId,
                        praiseInfo.dynamicId,
                        1,
                        0);
            } else {
                Logger.warn("invalid who");
            }
        } else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
            // 评论
            if(who instanceof PraiseArea.PraiseInfo) {
                PraiseArea.PraiseInfo praiseInfo = (PraiseArea.PraiseInfo) who;
                Logger.i("moudleId = %d, dynamicId = %d, comment++", praiseInfo.moudleId, praiseInfo.dynamicId);
                hotAdapter.updateDynamicCounts(
                        praiseInfo.moudleId,
                        praiseInfo.dynamicId,
                        0,
                        1);
            } else {
                Logger.warn("invalid who");
            }
        } else if ("ACTION_POSTS_DELETE_CHANGED".equals(action)) {
            // 删除
            if(who != null && who instanceof Dynamic) {
                // Deletion is matched by the Dynamic object that the event carries.
                Dynamic dynamic = (Dynamic) who;
                hotAdapter.removeDynamic(dynamic);
            }
        }
    }
}
