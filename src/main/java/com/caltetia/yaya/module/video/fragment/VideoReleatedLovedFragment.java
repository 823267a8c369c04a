/*
 * Shows a paged list of either related videos or videos the viewer may like, for a video id set
 * from outside, inside a closable panel. The first page loads on initData, and again when the
 * panel is shown after setVideoId has changed the id; pulling up at the end loads the next page.
 * The video service calls back through onAction at request start and through onActionResult or
 * onActionError at the end, with a refresh type that separates replacing the list from appending
 * to it. Tapping a row hands the video to the hosting activity and closes the panel, and
 * play-count events update row counts in place.
 */
package com.caltetia.yaya.module.video.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.parser.VideoGuessResponse;
import com.caltetia.yaya.common.bean.parser.VideoRelatedResponse;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.common.view.VideoPlayerController;
import com.wbtech.ums.UmsAgent;

import app.video.list.VideoRelatedAdapter;
import app.AppManager;
import app.image.ImageDisplay;
import app.image.NetworkUtils;

import java.util.List;

public class VideoReleatedLovedFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions, VideoRelatedAdapter.OnVideoClickListener {

    //显示类型：相关视频,您可能会喜欢
    public static final int TYPE_RELATED = 0;
    /**
     * The type picks the title, which service call loads pages, and which close callback fires;
     * any other value leaves the title unset and loads nothing.
     */
    public static final int TYPE_LOVED = 1;
    //当前显示类型
    private int type;
    /**
     * Set by setVideoId; comparing it with a new id decides whether a reload is pending.
     */
    private long videoId;
    //下一轮是否需要刷新
    private boolean needRefresh;

    private VideoRelatedAdapter relatedAdapter;
    //分页刷新控件
    private PullToRefreshRecyclerView pullToRefreshView;
    private RecyclerView recyclerView;

    private ProgressBar progressBar;
    private View noDataLayout;

    /**
     * Receives close events, chosen by type; it may be null.
     */
    private OnPanelActionListener panelListener;

    public static VideoReleatedLovedFragment newInstance(int type, OnPanelActionListener listener){
        VideoReleatedLovedFragment fragment = new VideoReleatedLovedFragment();
        fragment.setType(type);
        fragment.setPanelListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_video_releated_loved_layout);
    }

    @Override
    public void initViews() {
        TextView centerTitleText = (TextView) findViewById(R.id.center_title_txt);
        switch (type) {
            case TYPE_LOVED:
                centerTitleText.setText(R.string.video_loved);
                break;
            case TYPE_RELATED:
                centerTitleText.setText(R.string.video_related);
                break;
        }
        ImageView closeBtn = (ImageView) findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
        pullToRefreshView = (PullToRefreshRecyclerView)findViewById(R.id.pull_to_refresh_recyclerview);
        // Only pulling from the end is enabled, so pages are loaded at the bottom of the list and
        // onPullDownToRefresh stays empty.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshView.setOnRefreshListener(this);
        recyclerView = pullToRefreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(relatedAdapter = new VideoRelatedAdapter(getActivity(),this));
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //增加播放计数改变监听
        AppManager.getInstance().getSessionManager().addEventListener(this);
        return view;
    }
    @Override
    public void onDestroyView() {
        //移出播放计数改变监测
        AppManager.getInstance().getSessionManager().removeEventListener(this);
        super.onDestroyView();
    }
    /**
     * 请求数据
     */
    private void requestData(){
        // A full reload clears the pending flag and asks for items from start 0 with a page size
        // of 10, using refresh type 1, so the result replaces the list.
        needRefresh = false;
        switch (type) {
            case TYPE_LOVED:
                app.getConfigManager().getVideoService().loadLovedVideos(videoId, 0, 10, 1, this);
                break;
            case TYPE_RELATED:
                app.getConfigManager().getVideoService().loadRelatedVideos(videoId, 0, 10, 1, this);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While the panel is hidden, reloads are deferred: a changed video id only triggers a
        // request once the panel is shown again.
        if(!hidden&&needRefresh){
            requestData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                initData();
                break;
            case R.id.close_btn:
                notifyCloseClick();
                break;
        }
    }
    private void notifyCloseClick(){
        if(panelListener != null){
            // The close callback matches the panel's type; nothing fires without a listener.
            switch (type) {
                case TYPE_LOVED:
                    panelListener.onLovedClose();
                    break;
                case TYPE_RELATED:
                    panelListener.onRelatedClose();
                    break;
            }
        }
    }
    @Override
    public void onActionResult(ActionTypes type, Object param0, Object param1) {
        if(getActivity() == null){
            return;
        }
        onRequestStart();
        // param0 is the refresh type sent with the request, 1 for a full reload and 2 for a next
        // page; both end the pull-to-refresh state.
        int refreshType = (Integer)param0;
        switch (refreshType) {
            case 1:
                pullToRefreshView.onRefreshComplete();
                break;
            case 2:
                pullToRefreshView.onRefreshComplete();
                break;
        }
        List<Video> videos = null;
        // The parameter named type is the action type; this switch uses the field this.type to
        // pick the response class.
        switch (this.type) {
            case TYPE_LOVED:
                VideoGuessResponse response = (VideoGuessResponse) param1;
                videos = response.guessVideos;
                // A full reload replaces the list even with null or empty data; a next page is
                // appended only when it is non-empty, and the list then scrolls down by the
                // scroll_by_space dimension.
                if (1 == refreshType) {
                    //刷新状态，使用最新数据
                    relatedAdapter.setVideos(videos);
                } else if (videos != null && !videos.isEmpty()) {
                    //不是刷新，则追加获取到的数据
                    relatedAdapter.appendVideos(response.guessVideos);
                    recyclerView.smoothScrollBy(0, (int)getResources().getDimension(R.dimen.scroll_by_space));
                }
                // A page shorter than the requested 10 marks the end: 7 items set no-more-data, 10
                // items keep loading enabled, and a null list counts as 0.
                int videoSize = videos == null ? 0 : videos.size();
                pullToRefreshView.setNoMoreData(videoSize < 10);
                break;
            case TYPE_RELATED:
                VideoRelatedResponse videoRelatedResponse = (VideoRelatedResponse) param1;
               videos = videoRelatedResponse.relatedVideos;
                if (1 == refreshType) {
                    //刷新状态，使用最新数据
                    relatedAdapter.setVideos(videos);
                } else if (videos != null && !videos.isEmpty()) {
                    //不是刷新，则追加获取到的数据
                    relatedAdapter.appendVideos(videos);
                    recyclerView.smoothScrollBy(0, (int)getResources().getDimension(R.dimen.scroll_by_space));
                }
                int guessSize = videos == null ? 0 : videos.size();
                pullToRefreshView.setNoMoreData(guessSize < 10);
                break;
        }
        // Status 0 is passed on success, so an empty adapter here shows the no-content icon.
        updateEmptyView(0);
    }

    @Override
    public void onActionError(ActionTypes type, int statusCode, String errString, Object param0) {
        if(getActivity() == null){
            return;
        }
        // An error ends any pull in progress, dismisses the dialog, and passes the status code on
        // so the empty view can choose its icon.
        pullToRefreshView.onRefreshComplete();
        onRequestFailed();
        updateEmptyView(statusCode);
    }

    @Override
    public void onAction(ActionTypes type, Object param0) {
        int loadMoreFlag = (Integer) param0;
        // Only a full reload (flag 1) shows the loading dialog; page loads (flag 2) show none.
        if (1 == loadMoreFlag) {
            //刷新状态
            hideLoadingOnRefresh();
        }
    }

    private void hideLoadingOnRefresh() {
        // Shows the loading dialog and hides the empty-state layout at the start of a full reload.
        showLoadingDialog();
        noDataLayout.setVisibility(View.GONE);
    }

    private void onRequestStart() {
        dismissLoadingDialog();
        noDataLayout.setVisibility(View.GONE);
    }

    private void onRequestFailed() {
        dismissLoadingDialog();
    }

    private void updateEmptyView(int statusCode) {
        boolean netConnected = NetworkUtils.isNetworkAvailable(YaYaApliction.getInstance());
        // 隐藏空数据的提示文字
        View txtView = noDataLayout.findViewById(R.id.no_data_txt);
        txtView.setVisibility(View.GONE);
        // With no rows, the empty layout appears with an icon chosen by status: 9000 gives the
        // no-network icon, 0 gives the no-content icon, and any other code gives the error icon.
        // With rows present, the layout is hidden, and a toast appears if the network is
        // unavailable.
        if (relatedAdapter == null || relatedAdapter.getItemCount() <= 0) {
            // 显示没有数据的界面
            noDataLayout.setVisibility(View.VISIBLE);
            ImageView iconImg = (ImageView) noDataLayout.findViewById(R.id.no_data_icon);
            // 根据statusCode不同，设置默认图片
            switch (statusCode) {
                case 9000:
                    iconImg.setImageResource(R.drawable.icon_no_net);
                    break;
                case 0:
                    iconImg.setImageResource(R.drawable.icon_no_content);
                    break;
                default:
                    iconImg.setImageResource(R.drawable.icon_error);
                    break;
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
            if (!netConnected) {
                showToastRes(R.string.no_network_to_remind);
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoId(long videoId){
        //视频ID不同，则视频列表有变化，要重新拉取数据
        needRefresh = (this.videoId != videoId);
        this.videoId = videoId;
    }

    public void setPanelListener(OnPanelActionListener panelListener) {
        this.panelListener = panelListener;
    }

    @Override
    public void onVideoClick(Video video) {
        // Acts only when the hosting activity can receive selections: the panel is closed first,
        // and then the video is selected as a non-preview.
        if (getActivity() instanceof VideoPlayerController.VideoSelectListener) {
            VideoPlayerController.VideoSelectListener selectListener = (VideoPlayerController.VideoSelectListener)getActivity();
            //点击后需要关闭视频列表
            notifyCloseClick();
            //不是预览
            selectListener.onVideoSelected(video, false);
            //推荐视频点击
            if (type == TYPE_RELATED) {
                // UmsAgent.b receives the event name, "2" for the related panel or "4" otherwise,
                // and the video id.
                UmsAgent.b(activity, "video_click", "2", video.id);
            } else {
                UmsAgent.b(activity, "video_click", "4", video.id);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The next page starts at the adapter's getLastStartIndex with a size of 10 and refresh
        // type 2, so the result is appended.
        switch (type) {
            case TYPE_LOVED:
                app.getConfigManager().getVideoService().loadLovedVideos(videoId, relatedAdapter.getLastStartIndex(), 10, 2, this);
                break;
            case TYPE_RELATED:
                app.getConfigManager().getVideoService().loadRelatedVideos(videoId, relatedAdapter.getLastStartIndex(), 10, 2, this);
                break;
        }

    }

    @Override
    public void onActionChanged(String action, Object params1, Object params2) {
        // Events that arrive while no adapter exists are ignored.
        if (relatedAdapter == null) {
            return;
        }
        if ("ACTION_VIDEO_PLAY_COUNT_CHANGED".equals(action)) {
            //更新播放计数
            long videoId = (Long)params1;
            // params1 carries the video id as a Long, and the adapter raises the view count of the
            // matching row.
            Logger.i(TAG, "[receiver][datachanged]videoId=" + videoId);
            relatedAdapter.incrementViewNum(videoId);
        }
    }

    /**
     * Implemented by the host to close the related or loved panel; it is called from the close
     * button and after a video is picked.
     */
    public interface OnPanelActionListener{

        void onRelatedClose();

        void onLovedClose();
    }
}
