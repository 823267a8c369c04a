/*
 * Variant of the video list that seeds its items from the latest cached videos, falling back to
 * the channel's stored videos, and runs one delayed automatic refresh. The static
 * VideoMainFragment.isFirstLoad flag limits that refresh to the first fragment that reaches
 * initData. VideoMainFragment.cachedVideoIds records which channels were already scheduled.
 * setVideos takes batches handed in from outside and either replaces or prepends them depending on
 * batch size.
 */
package com.caltetia.yaya.module.video.fragment;

import android.os.Bundle;

import com.framework.common.utils.NetworkUtils;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.module.recreation.RecreationManager;

import app.AppManager;

import java.util.List;

public class VideoListFirstFragment extends VideoListFragment {
    /**
     * When false, the list is marked loaded in loadInitialData, and this value is passed to
     * scheduleRefresh as autoReload.
     */
    boolean showRefresh = true;

     @Override
    protected void loadInitialData() {
        dataInitialized = true;
        Bundle args = getArguments();
        // Without arguments nothing is read, so items stays the empty list set by the field.
        if (args != null) {
            // getBoolean returns false for a missing key, so no key means no automatic refresh and
            // hasLoaded becomes true.
            showRefresh = args.getBoolean("showrefresh");
            if (!showRefresh) {
                hasLoaded = true;
            }

            List<Video> latestVideos =
                    app.getDbManager().getDaoSession().getVideoDao().getLatestVideos();

            List<Video> videos = latestVideos;
            // Falls back to this channel's stored videos when no latest videos exist.
            if (videos == null || videos.size() == 0) {
                videos = app.getDbManager().getDaoSession().getVideoDao().getVideos(c_id);
            }

            this.cursor = RecreationManager.getInstance().getLatestId(c_id);
            this.items = filterNewVideos(videos);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // isFirstLoad is static and is cleared right after, so only the first instance to get here
        // schedules a refresh.
        if (VideoMainFragment.isFirstLoad) {
            scheduleRefresh(showRefresh, false);
            VideoMainFragment.isFirstLoad = false;
        }
    }

    public void scheduleRefresh(boolean autoReload, boolean force) {
        if (adapter == null || refreshLayout == null) {
            return;
        }

        // The first call for a channel records c_id and goes on. Later calls for that channel stop
        // here, marking the list loaded, when the adapter already shows items.
        if (!VideoMainFragment.cachedVideoIds.contains(c_id)) {
            VideoMainFragment.cachedVideoIds.add(c_id);
        } else  {
            if (adapter.getItemCount() > 0) {
                hasLoaded = true;
                return;
            }
        }

        showRefresh = autoReload;
        if(app == null || refreshLayout == null) return;

        // The RefreshRunnable gets this fragment and the force flag, and runs 250 ms later on the
        // main handler.
        AppManager.mainHandler.postDelayed(new RefreshRunnable(this, force), 250);
    }

    public void setVideos(List<Video> videos, long nextCursor) {
        this.cursor = nextCursor;
        finishRefresh();

        // The cursor update and finishRefresh happen even for an empty batch, which leaves items,
        // hasLoaded and the empty view untouched.
        if(videos == null || videos.size() == 0) return;

        int size = videos.size();

        if (adapter != null) {
            // A batch of five or more counts as a full reload: loadedIds is cleared so none of it
            // is dropped as a duplicate, and it replaces the list. Smaller batches are
            // deduplicated and prepended; for example, 3 videos with one already loaded prepend 2.
            if (size >= 5) {
                loadedIds.clear();
            }

            List<BaseBean> items = filterNewVideos(videos);
            AppManager.getInstance().getCacheManager().saveItems(items, 3);

            if (size >= 5) {
                adapter.replaceItems(items);
            } else {
                adapter.prependItems(items);
            }

            adapter.notifyDataSetChanged();
            refreshLayout.setNoMoreData(false);
        }

        hasLoaded = true;
        // 9000 when offline, which updateEmptyView turns into the no-network text or toast;
        // otherwise 0.
        updateEmptyView(!NetworkUtils.getInstance().isConnected() ?
                9000 : 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showRefresh = true;
    }

}
