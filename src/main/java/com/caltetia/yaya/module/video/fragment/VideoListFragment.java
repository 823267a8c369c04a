/*
 * A pull-to-refresh list of one channel's videos, shown through a RecyclerView adapter, with a
 * VideoPlayer attached through the hosting activity. It starts from the local database and a
 * stored cursor. Pulling down or up then asks the video service for ten items with loadMode 1 or
 * 2, and onActionResult or onActionError gets the reply. Results are deduplicated through
 * loadedIds, then replaced, prepended or appended, and the no-data view is updated. While its view
 * exists, the fragment listens to its parent's channel dispatcher and stops playback when another
 * channel is chosen; landscape turns pulling off.
 */
package com.caltetia.yaya.module.video.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.ChannelItem;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.parser.VideoListResult;
import com.caltetia.yaya.common.listener.LifecycleListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.view.VideoPlayer;
import com.caltetia.yaya.module.recreation.RecreationManager;
import com.caltetia.yaya.module.recreation.fragment.BaseSortFragment;
import com.caltetia.yaya.module.video.activity.VideoMainActiviy;
import com.caltetia.yaya.module.video.view.PullToRefreshListVideoLayout;

import app.AppManager;
import app.image.ImageDisplay;
import app.image.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */

public class VideoListFragment extends BaseSortFragment
        implements PullToRefreshBase.OnRefreshListener,
        ServiceListener,
        VideoMainActiviy.ChannelListener {

    /*
     * ui
     */
    protected View noDataLayout;
    protected TextView noDataText, notifyTip;
    /**
     * Set to null in onDestroyView, so methods that can run later check it before use.
     */
    protected PullToRefreshListVideoLayout refreshLayout;
    protected RecyclerView recyclerView ;

    protected listadapter.VideoAdapter adapter;

    /*
     * data
     */
    protected long cursor;
    /**
     * Items prepared before the adapter exists; initData hands them over.
     */
    protected List<BaseBean> items = new ArrayList<>();
    /**
     * Ids of every video already taken in; filterNewVideos skips these. Cleared on a full reload
     * and in onDestroyView.
     */
    protected List<Long> loadedIds = new ArrayList<>();
    /**
     * 1 means a pull-down refresh and 2 means a pull-up next page; onActionResult and onActionError branch
     * on the value of the last request.
     */
    protected int loadMode = 1;
    /**
     * Size of the last non-empty filtered batch, shown in the update tip.
     */
    protected int newItemCount = 0;
    /**
     * False until the first result arrives. While false, a result of more than four videos
     * replaces the list, and a pull-down request sends 1 instead of 0 as its sixth argument.
     */
    protected boolean hasLoaded = false;
    /**
     * Mode in use before landscape turned pulling off; it is put back on return.
     */
    private PullToRefreshBase.Mode savedMode = null;
    protected boolean dataInitialized = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The registration is undone in onDestroyView, so channel changes reach this fragment only
        // while its view exists.
        registerParentListener();
        return v;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_video_list);
        // Runs right after the layout is set; the loaded items reach the adapter only in initData.
        loadInitialData();
    }

    protected void loadInitialData() {
        List<Video> videos = app.getDbManager().getDaoSession().getVideoDao().getVideos(c_id);
        // This cursor is the value that onActionResult saves with saveLatestId.
        this.cursor = RecreationManager.getInstance().getLatestId(c_id);
        this.items = filterNewVideos(videos);
    }

    @Override
    public void initViews() {
        notifyTip = (TextView) findViewById(R.id.notify_tip);
        refreshLayout = (PullToRefreshListVideoLayout) findViewById(R.id.listview);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.content_bg));
        // BOTH allows a pull-down refresh and a pull-up next page; updateEmptyView narrows this to
        // PULL_FROM_START while the list is empty.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = refreshLayout.getRefreshableView().getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        adapter = new listadapter.VideoAdapter(context, refreshLayout.getRefreshableView());
        recyclerView.setAdapter(adapter);
        int size = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
        recyclerView.addItemDecoration(new ItemDividerDecoration(this, size));

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = (TextView) findViewById(R.id.no_data_txt);
        noDataLayout.setOnClickListener(this);
        setListPadding(true, recyclerView, context.getResources().getDimensionPixelSize(R.dimen.title_height),
                0);
    }



    /**
     * Lifecycle hooks of the attached player. It stays null when the activity is not a
     * VideoPlayer.ActivityListener, so each forwarding call checks it.
     */
    private LifecycleListener videoPlayerHelper;

    @Override
    public void initData() {
        FragmentActivity activity = getActivity();
        // Without that interface no player is attached, but the list is still filled.
        if (activity instanceof VideoPlayer.ActivityListener) {
            videoPlayerHelper = refreshLayout.getRefreshableView().attachPlayer(
                    (VideoPlayer.ActivityListener) activity);
        } else {
            Logger.e("[vp]Activity should implements 'VideoPlayer.ActivityListener'");
        }
        adapter.replaceItems(items);
    }


    @Override
    public void onResume() {
        super.onResume();
        if(videoPlayerHelper != null) {
            videoPlayerHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayerHelper != null) {
            videoPlayerHelper.onPause();
        }
    }


    /**
     * Keeps input order and drops any video whose id is already in loadedIds or appeared earlier
     * in the same list, recording each kept id. For example, ids [5, 7, 5] with 7 already loaded
     * give [5]. Null input gives an empty list.
     */
    protected List<BaseBean> filterNewVideos(List<Video> videos) {
        List<BaseBean> items = new ArrayList<>();
        if(videos != null) {
            for(int i = 0; i < videos.size(); i++){
                Video video = videos.get(i);
                final long videoId = video.id;
                //去重
                if(!loadedIds.contains(videoId)) {
                    loadedIds.add(videoId);
                    items.add(video);
                }
            }
        }

        return items;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            savedMode = refreshLayout.getMode();
            refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            // Outside landscape the mode is restored only if one was saved earlier.
            if (savedMode != null) {
                refreshLayout.setMode(savedMode);
            }
        }

    }


    public void stopPlayback(){
        refreshLayout.getRefreshableView().stopFollow();
    }

    /**
     * Uses the same per-channel gate as scheduleRefresh in VideoListFirstFragment, then posts an
     * InitRunnable after 200 ms.
     */
    public void init() {
        if(getActivity() == null || adapter == null || refreshLayout == null) {
            return;
        }

        if (!VideoMainFragment.cachedVideoIds.contains(c_id)) {
            VideoMainFragment.cachedVideoIds.add(c_id);
        } else  {
            if (adapter.getItemCount() > 0) {
                hasLoaded = true;
                return;
            }
        }

        AppManager.mainHandler.postDelayed(new InitRunnable(this), 200);
    }


    @Override
    public void onAction(ActionTypes tag, Object paramObj) {

    }

    @Override
    public void onActionResult(ActionTypes tag, Object paramObj1, Object paramObj2) {
        // Replies that arrive after onDestroyView are ignored, because adapter is null by then.
        if(getActivity() == null || adapter == null) return;

        final VideoListResult result = (VideoListResult) paramObj2;
        if (result != null) {
            int size = result.videos == null ? 0 : result.videos.size();
            List<BaseBean> items = null;

            if (result.videos != null) {
                // Before the first load, a batch of more than four counts as a fresh list: old ids
                // are forgotten so the whole batch is kept.
                if (!hasLoaded && size > 4) {//初始、刷新
                    loadedIds.clear();
                }

                items = filterNewVideos(result.videos);
            }

            if(items != null && items.size() > 0) {
                this.newItemCount = items.size();
                new StatsThread(this, size, items).start();

                //缓存
                AppManager.getInstance().getCacheManager().saveItems(items, 3);

                if(loadMode == 1) {
                    // The cursor moves and is saved only when the reply's nextCursor is positive
                    // and differs from the current one.
                    if(result.nextCursor > 0 && cursor != result.nextCursor) {
                        cursor = result.nextCursor;
                        RecreationManager.getInstance().saveLatestId(c_id, cursor);
                    }

                    if (!hasLoaded && size > 4) {//初始、刷新
                        adapter.replaceItems(items);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setNoMoreData(false);
                    } else {
                        // New items go on top, and the tip reports the count; for example, 3 new
                        // items show updatedata, then 3, then updatenumber.
                        adapter.prependItems(items);
                        adapter.notifyDataSetChanged();
                        showUpdateTip(newItemCount);
                    }
                } else {
                    // Next page: items are appended. Fewer than ten raw results, the requested
                    // page size, mark the end of the list.
                    adapter.appendItems(items);

                    adapter.notifyDataSetChanged();
                    refreshLayout.setNoMoreData(size < 10);
                }
            } else {
                // Nothing new came in: a next-page load still checks for the end, and a refresh
                // shows the no-update tip.
                if (loadMode == 2) {
                    refreshLayout.setNoMoreData(size < 10);
                } else {
                    showUpdateTip(0);
                }
            }

            // Set even when every video in the reply was a duplicate.
            hasLoaded = true;
        }

        // Also runs for a null result, always with code 0.
        updateEmptyView(0);
        finishRefresh();
    }

    @Override
    public void onActionError(ActionTypes tag, int errorType, String errorMsg, Object paramObj) {
        if(getActivity() == null) return;

        // Only refresh errors show the tip; in both modes errorType goes to updateEmptyView.
        if(loadMode == 1) {
            showUpdateTip(0);
        }

        updateEmptyView(errorType);
        finishRefresh();
    }

    /**
     * The tip appears after 600 ms and hides at 2100 ms, so it is visible for about 1.5 s. With an
     * empty adapter the method returns before finishRefresh.
     */
    public void showUpdateTip(int size) {
        if(notifyTip != null && adapter != null) {
            if (adapter.getItemCount() == 0) return;

            String msg = size > 0 ? getString(R.string.updatedata) + size + getString(
                    R.string.updatenumber) : getString(R.string.updatenone);
            AppManager.mainHandler.postDelayed(new ShowTipRunnable(this, msg), 600);

            AppManager.mainHandler.postDelayed(new HideTipRunnable(this), 2100);
        }

        finishRefresh();
    }

    public void finishRefresh() {
        if(refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    /**
     * 9000 gives the no-network text, 0 the no-content text, and any other code the server text.
     * When items are shown, only 9000 surfaces, as a toast. An empty list allows pull-down only.
     */
    public void updateEmptyView(final int code) {
        if(getActivity() == null || noDataLayout == null || noDataText == null || refreshLayout == null) return;

        if(adapter == null || adapter.getItemCount() <= 0) {
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            noDataLayout.setVisibility(View.VISIBLE);

            if (code == 9000) {
                noDataText.setText(getString(R.string.no_net_tip));
            } else if (code == 0) {
                noDataText.setText(getString(R.string.no_content_tip));
            } else {
                noDataText.setText(getString(R.string.no_server_tip));
            }
        } else {
            refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
            noDataLayout.setVisibility(View.GONE);
            if (code == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                // When online, a tap on the no-data view starts a pull-down refresh after 100 ms;
                // offline it only shows a toast.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    noDataLayout.setVisibility(View.GONE);
                    if(refreshLayout != null) {//主动触发下拉
                        refreshLayout.setRefreshingDelayed(100);
                    }
                } else {
                    showToastRes(R.string.no_network_to_remind);
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadMode = 1;
        if (notifyTip != null && notifyTip.getVisibility() == View.VISIBLE) {
            notifyTip.setVisibility(View.GONE);
        }
        // Asks for ten items from the stored cursor; the sixth argument is 1 only before the first
        // load.
        app.getConfigManager().getVideoService().requestVideoList(
                1,
                10,
                c_id,
                cursor,
                loadMode,
                hasLoaded ? 0 : 1,
                this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadMode = 2;
        //加载下一页
        long cursor = 0;
        // The next page starts from the adapter's last cursor, or from the stored cursor when the
        // adapter reports 0.
        if (adapter != null) {
            cursor = adapter.getLastCursor();
        }

        if (cursor == 0)  {
            cursor = this.cursor;
        }

        app.getConfigManager().getVideoService().requestVideoList(
                1,
                10,
                c_id,
                cursor,
                loadMode,
                0,
                this);
    }

    /**
     * The parent must implement ChannelDispatcherProvider; otherwise an error is logged and no
     * channel changes arrive.
     */
    private void registerParentListener() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            Logger.e("[vp]Parent fragment is null");
        } else if (!(parent instanceof VideoMainActiviy.ChannelDispatcherProvider)) {
            Logger.e("[vp]Parent fragment must implement ListVideoParentListener");
        } else {
            ((VideoMainActiviy.ChannelDispatcherProvider) parent)
                    .getDispatcher()
                    .addListener(this);
        }
    }

    private void unregisterParentListener() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            Logger.e("[vp]Parent fragment is null");
        } else if (!(parent instanceof VideoMainActiviy.ChannelDispatcherProvider)) {
            Logger.e("[vp]Parent fragment must implement ListVideoParentListener");
        } else {
            ((VideoMainActiviy.ChannelDispatcherProvider) parent)
                    .getDispatcher()
                    .removeListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayerHelper != null) {
            videoPlayerHelper.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        unregisterParentListener();
        super.onDestroyView();
        if (videoPlayerHelper != null) {
            videoPlayerHelper.onDestroy();
        }
        // Resetting loadedIds and hasLoaded makes a recreated view start as a fresh load. adapter
        // and refreshLayout stay null until initViews runs again.
        loadedIds.clear();
        hasLoaded = false;
        adapter.release();
        recyclerView.setAdapter(null);
        this.refreshLayout = null;
        this.adapter = null;
    }

    @Override
    public void onChannelChanged(ChannelItem channelItem) {
        if (channelItem == null) {
            Logger.i("[vp] stop all fragment videoplayer");
            stopPlayback();
        } else {
            if (this.c_id != channelItem.id) {
                Logger.d("[vp] stop fragment c_id=%d videoplayer, channelItem.id=%d",
                        this.c_id, channelItem.id);
                stopPlayback();
            }
        }
    }

    @Override
    public void setCId(long c_id) {
        if (adapter != null) {
            adapter.setChannelId(c_id);
        }
    }

    public void updateVideoState(long id, int videoState) {
        if (this.adapter != null) {
            this.adapter.updateVideoState(id, videoState);
        }
    }
}
