/*
 * Shows a two-column grid of recommended videos grouped by category. Pull-down reloads the video
 * home feed and pull-up appends recommendations for the next categories. The pull callbacks call
 * the video service, which answers through onActionResult or onActionError, and the results go
 * into MultiTypeVideoAdapter. pageIndex is a cursor into videoCategories: it starts at 1, moves on
 * by pageSize after each non-empty append, and goes back to 1 on each home reply. A cached home
 * response can fill the grid before the first reply, and session-manager registration while the
 * view exists brings play-count changes.
 */
package com.caltetia.yaya.module.video;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.VideoCategory;
import com.caltetia.yaya.common.bean.parser.RecommendVideoParser;
import com.caltetia.yaya.common.bean.parser.VideoCategoryResponse;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.recreation.RecreationFragment;
import com.caltetia.yaya.module.video.activity.VideoCategoryActivity;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;
import com.wbtech.ums.UmsAgent;

import app.video.list.MultiTypeVideoAdapter;
import app.AppManager;
import app.image.ImageDisplay;
import app.image.NetworkUtils;

import java.util.List;

public class VideoFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions, MultiTypeVideoAdapter.MultiTypeListener {

    /**
     * Cursor start value, so the first pull-up asks for categories from index 1 onward.
     */
    private final int firstPage = 1;
    private int pageIndex = 1;
    /**
     * Number of category ids requested per pull-up, and also the step added to pageIndex.
     */
    private final int pageSize = 2;
    private PullToRefreshRecyclerView refreshView;
    RecyclerView recyclerView;
    private MultiTypeVideoAdapter adapter;
    private List<VideoCategory> videoCategories;

    private View noDataLayout;
    /**
     * Category id read from the arguments, 0 when there are none. It is the key checked in
     * RecreationFragment.visitedIds.
     */
    private long c_id = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Paired with removeEventListener in onDestroyView, so callbacks stop once the view is
        // torn down.
        AppManager.getInstance().getSessionManager().addEventListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        AppManager.getInstance().getSessionManager().removeEventListener(this);
        super.onDestroyView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_video_layout);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.c_id = bundle.getLong("c_id");
        }
    }

    @Override
    public void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // BOTH turns on both onPullDownToRefresh and onPullUpToRefresh.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        // Two spans. VideoSpanSizeLookup makes view type 1 half width and the other known types
        // full width.
        final GridLayoutManager glm = new GridLayoutManager(getActivity(), 2);
        final VideoSpanSizeLookup ssl = new VideoSpanSizeLookup(this);
        glm.setSpanSizeLookup(ssl);
        recyclerView.setLayoutManager(glm);
        final VideoItemDecoration vid = new VideoItemDecoration(this);
        recyclerView.addItemDecoration(vid);
        adapter = new MultiTypeVideoAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        noDataLayout = findViewById(R.id.no_data_layout);
        final ImageView icon = (ImageView) findViewById(R.id.no_data_icon);
        icon.setImageResource(R.drawable.icon_no_net);
        // A click on the empty view goes to onClick, which retries when the network is up.
        noDataLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The empty default skips parsing, so without a cached response the grid stays empty until
        // a refresh answers.
        final String json = app.getCacheManager().getPreferences().getString("KEY_VIDEO_HOME", "");
        if (!StringUtils.isEmpty(json)) {
            final VideoCategoryResponse response = new VideoCategoryResponse();
            response.parse(JsonUtils.parseJsonObject(json));
            pageIndex = firstPage;
            videoCategories = response.recommendCategories;
            // The cached data reaches the grid only if initViews has already set the adapter.
            // Otherwise just videoCategories is filled.
            if (recyclerView.getAdapter() != null) {
                ((MultiTypeVideoAdapter) recyclerView.getAdapter()).setData(response);
            }
        }
    }

    public void init() {
        // Example: on the first visit to a c_id it is recorded and a refresh starts. On later
        // visits the refresh is skipped unless the adapter is still empty.
        if (!RecreationFragment.visitedIds.contains(c_id)) {
            RecreationFragment.visitedIds.add(c_id);
        } else {
            if (adapter != null && adapter.getItemCount() > 0) {
                return;
            }
        }
        if (refreshView != null) {
            // Starts refreshing after 300 ms.
            refreshView.setRefreshingDelayed(300);
        }
    }

    public void scrollToTopAndRefresh() {
        if (refreshView != null) {
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
            refreshView.setRefreshingDelayed(300);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                // Retries only when the network is available, and hides the empty view while the
                // refresh runs.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    refreshView.setRefreshing();
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    showToastRes(R.string.no_network_to_remind);
                }
                break;
        }
    }

    @Override
    public void onAction(ActionTypes type, Object source) {
    }

    @Override
    public void onActionResult(ActionTypes type, Object source, Object data) {
        // Replies can arrive after the fragment lost its activity. Without one, no view is
        // touched.
        if (getActivity() == null) {
            return;
        }
        switch (type) {
            case TYPE_VIDEO_HOME:
                refreshView.onRefreshComplete();
                // A home reply replaces all data and rewinds the cursor, so the next pull-up
                // starts again at category 1.
                resetPageIndex();
                final VideoCategoryResponse response = (VideoCategoryResponse) data;
                videoCategories = response.recommendCategories;
                adapter.setData(response);
                refreshView.setNoMoreData(false);
                break;
            case TYPE_VIDEO_CATEGORY_RECOMMEND_LIST:
                refreshView.onRefreshComplete();
                final RecommendVideoParser parser = (RecommendVideoParser) data;
                final int appendCount = adapter.appendData(parser);
                // An append of zero items leaves pageIndex unchanged and marks the end of the
                // data.
                if (appendCount <= 0) {
                    refreshView.setNoMoreData(true);
                } else {
                    refreshView.setNoMoreData(false);
                    advancePageIndex();
                    // Scrolls down by the scroll_by_space dimension after new items are appended.
                    recyclerView.smoothScrollBy(0, (int) getResources().getDimension(R.dimen.scroll_by_space));
                }
                break;
            default:
                break;
        }
        // Runs for every reply type. Code 0 picks the no-content icon when the adapter is still
        // empty.
        updateEmptyView(0);
    }

    @Override
    public void onActionError(ActionTypes type, int errorCode, String errorString, Object source) {
        if (getActivity() == null) {
            return;
        }
        refreshView.onRefreshComplete();
        updateEmptyView(errorCode);
    }

    /**
     * With an empty adapter it shows the empty view, with an icon chosen by error code. With data
     * it hides the empty view and only shows a toast when offline. hasNet is used only in that
     * second case.
     */
    private void updateEmptyView(final int errorCode) {
        final boolean hasNet = NetworkUtils.isNetworkAvailable(YaYaApliction.getInstance());
        if (adapter == null || adapter.getItemCount() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            final ImageView icon = (ImageView) noDataLayout.findViewById(R.id.no_data_icon);
            switch (errorCode) {
                case 0:
                    icon.setImageResource(R.drawable.icon_no_content);
                    break;
                // 网络错误
                case 9000:
                    icon.setImageResource(R.drawable.icon_no_net);
                    break;
                default:
                    icon.setImageResource(R.drawable.icon_error);
                    break;
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
            if (!hasNet) {
                showToastRes(R.string.no_network_to_remind);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        AppManager.getInstance().getConfigManager().getVideoService().requestVideoHome(this);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> base) {
        // With no categories known yet, pull-up falls back to a full home request, whose reply
        // then resets the cursor.
        if (videoCategories == null || videoCategories.size() == 0) {
            AppManager.getInstance().getConfigManager().getVideoService().requestVideoHome(this);
        } else {
            final String ids = buildNextVideoIds();
            // A null id string means the cursor is past the last category, so the pull ends at
            // once with no request.
            if (TextUtils.isEmpty(ids)) {
                refreshView.setNoMoreData(true);
                refreshView.onRefreshComplete();
            } else {
                refreshView.setNoMoreData(false);
                AppManager.getInstance().getConfigManager().getVideoService().requestCategoryRecommendList(ids, this);
            }
        }
    }

    /**
     * Builds a comma-joined id list for the pageSize categories from pageIndex onward. Example:
     * ids [10, 20, 30, 40, 50] with pageIndex 1 give "20,30" and with pageIndex 3 give "40,50";
     * pageIndex 5 gives null. With 4 categories, pageIndex 3 gives "40", since the second slot
     * stays null and is skipped.
     */
    private String buildNextVideoIds() {
        final int size = videoCategories.size();
        if (pageIndex < size) {
            final String[] ids = new String[pageSize];
            for (int i = 0; i < pageSize; i++) {
                final int index = pageIndex + i;
                if (index < size) {
                    ids[i] = "" + videoCategories.get(index).id;
                } else {
                    break;
                }
            }
            final StringBuffer tmp = new StringBuffer();
            for (final String id : ids) {
                if (!TextUtils.isEmpty(id)) {
                    tmp.append(id).append(",");
                }
            }
            final String tmpStr = tmp.toString();
            // Drops the trailing comma. The string is never empty here, because when pageIndex <
            // size the first slot always holds an id.
            return tmpStr.substring(0, tmpStr.length() - 1);
        }
        return null;
    }

    private void resetPageIndex() {
        pageIndex = firstPage;
    }

    private void advancePageIndex() {
        // Called only after a non-empty append, so an empty or failed page is asked for again from
        // the same index.
        pageIndex = pageIndex + pageSize;
    }

    @Override
    public void onVideoClick(final Video video) {
        if (video == null) {
            return;
        }
        VideoPlayActivity.launch(getActivity(), video);
        UmsAgent.b(context, "video_click", "1", video.id);
    }

    @Override
    public void onTitleClick(final MultiTypeVideoAdapter.TitleItem item) {
        VideoCategoryActivity.launch(getActivity(), item.title, item.categoryId);
        UmsAgent.c(context, "video_sub", item.categoryId);
    }

    @Override
    public void onCategoryClick(final VideoCategory category) {
        if (category == null) {
            return;
        }
        VideoCategoryActivity.launch(getActivity(), category.name, category.id);
        UmsAgent.c(context, "video_sub", category.id);
    }

    @Override
    public void onActionChanged(final String action, final Object source, final Object data) {
        // Only this action is handled. source carries the played video's id as a Long.
        if ("ACTION_VIDEO_PLAY_COUNT_CHANGED".equals(action)) {
            final long videoId = (Long) source;
            Logger.i(TAG, "[receiver][datachanged]videoId=" + videoId);
            adapter.incrementPlayCount(videoId);
        }
    }
}
