/*
 * Shows the details of one video in a pull-to-refresh recycler whose adapter belongs to a
 * CommentListManager. The info block, action bar, related row, guess row and comment-entry view
 * are added as headers above the comment list, and a "more comments" view is added as a footer.
 * initData reads the current Video from the hosting activity, binds it and asks the video service
 * for details; results come back through onAction (before the request), onActionResult and
 * onActionError, switched on ActionTypes. When autoPlay is set, that flow skips the layout reset
 * and the detail fields and only refreshes the play count and comments. Sections are hidden by
 * collapsing their height to zero, and playNextVideo walks the related row before the guess row.
 */
package com.caltetia.yaya.module.video.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.CommonAdv;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.parser.VideoDetailResponse;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.common.view.VideoPlayerController;
import com.caltetia.yaya.module.common.CommonAdvLayout;
import com.caltetia.yaya.module.common.comment.CommentListManager;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;
import com.wbtech.ums.UmsAgent;

import callbacks.VideoProvider;
import app.AppManager;
import app.image.ImageDisplay;
import app.video.list.ScrollVideoRecyclerAdapter;

import java.util.List;

/**
 * One instance receives service results, login events, comment-list callbacks and selections from
 * both horizontal rows, so each handler switches on the action or row type to tell the sources
 * apart.
 */
public class VideoDetailFragment extends BaseFragment implements ServiceListener, LoginUserListener, CommentListManager.CommentCallback, ScrollVideoRecyclerAdapter.OnVideoSelectListener {
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView relatedRecycler;
    private RecyclerView lovedRecycler;
    private View commentMoreView;
    /**
     * Never null after newInstance; the share, comment, voted and detail click handlers call it
     * without a null check.
     */
    VideoDetailListener listener;
    /**
     * The video being shown, first taken from the activity and then replaced by the server copy
     * when details load; most methods dereference it, so they rely on initData having found one.
     */
    Video video;
    /**
     * Filled from the detail response's shareRootUrl; dispatchVideo rewrites a video's share URL
     * only when this is non-empty, while applyShareUrl always prepends it to the id.
     */
    private String shareUrlPrefix = "";

    private View progressLayout;
    private View noDataLayout;
    private View relatedLayout;
    private View lovedLayout;
    private View commentHeadLayout;
    /**
     * Owns the recycler's adapter, so every header and footer goes through its adapter, and the
     * order of the add calls in initViews is the order of the rows on screen.
     */
    CommentListManager commentView;
    private TextView titleTxt;
    ImageView raiseImg;
    private ImageView collectImg;
    private TextView collectTxt;
    private TextView playCountTxt;
    private LinearLayout votedLayout;
    private TextView noDataTxt;
    private ScrollVideoRecyclerAdapter relatedAdapter;
    private ScrollVideoRecyclerAdapter lovedAdapter;
    TextView raiseTxt;
    TextView raiseNumTxt;
    TextView commentNumTxt;
    // 点赞后的动画
    TextView raiseAnimTxt;
    // 点赞后的动画
    private Animation raiseAnim;
    // 合作广告
    private CommonAdvLayout advLayout;
    /**
     * When true, detail responses do not touch the section layout; only the play count and
     * comments are refreshed for the video already bound.
     */
    private boolean autoPlay;

    /**
     * Rejects a null listener up front, because the click handlers call it directly.
     */
    public static VideoDetailFragment newInstance(VideoDetailListener listener) {
        if (listener == null) {
            throw new RuntimeException("VideoDetailFragment listener 不能为空!");
        }

        VideoDetailFragment f = new VideoDetailFragment();
        f.setListener(listener);

        return f;
    }

    /**
     * Setting the flag also reruns initData, so it reloads details for whatever video the activity
     * holds now; the no-data retry uses this with false to leave auto-play mode and reload.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;

        initData();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_video_detail_layout);
    }

    @Override
    public void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        // Pulling is disabled; the refresh view serves only as a container for the recycler.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);

        RecyclerView recyclerView = refreshView.getRefreshableView();
        // The shared image scroll listener is attached to the list, which is also used by the
        // comment manager.
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // ==============评论====================
        commentView = new CommentListManager(context, mInflater, refreshView);
        commentView.setModeAdjustable(false);
        commentView.setCallback(this);
        // The comment manager's adapter is installed first, because every add* method below
        // attaches its header or footer to that adapter.
        recyclerView.setAdapter(commentView.getRecyclerAdapter());

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);

        noDataTxt = (TextView) findViewById(R.id.no_data_txt);

        progressLayout = findViewById(R.id.progress_layout);
        progressLayout.setOnClickListener(this);

        // 头部信息
        addInfoHeader();
        // 功能条
        addFunctionBarHeader();
        // 相关视频
        addRelatedHeader();
        // 猜你喜欢
        addLovedHeader();
        // 评论head
        addCommentHeadHeader();
        // footer
        addCommentMoreFooter();
    }

    @Override
    public void initData() {
        // Null when the fragment is detached; in that case nothing is bound or requested.
        video = getVideo();

        if (video != null) {
            // Passing true skips the comment count, so the count stays as it was until the server
            // response calls bindVideoInfo(false).
            bindVideoInfo(true);

            // 取详情信息
            app.getConfigManager().getVideoService().loadVideoDetail(video.id, this);

            // 默认隐藏
            setHeightVisible(commentMoreView, false);

            // Drops the previous video's comments so they do not show while the new ones load.
            commentView.clearAll();
        }
    }

    /**
     * Pushes a video back to the hosting activity and throws if that activity does not implement
     * VideoProvider. When a share prefix is known it first rewrites the share URL on the passed
     * object. It does nothing while detached.
     */
    private void dispatchVideo(Video v) {
        if (getActivity() != null) {
            if (!(getActivity() instanceof VideoProvider)) {
                throw new RuntimeException(
                        String.format("要使用'getVideo'方法，fragment依附的actiity[%s]必须实现接口'IVideoFragmentData'", getActivity().getClass().getName()));
            }

            if (!TextUtils.isEmpty(shareUrlPrefix)) {
                v.videoShareUrl = shareUrlPrefix + v.id;
            }

            ((VideoProvider) getActivity()).setVideo(v);
        }
    }

    /**
     * Returns null when detached and throws if the attached activity does not implement
     * VideoProvider.
     */
    private Video getVideo() {
        Video v = null;

        if (getActivity() != null) {
            if (!(getActivity() instanceof VideoProvider)) {
                throw new RuntimeException(
                        String.format("要使用'getVideo'方法，fragment依附的actiity[%s]必须实现接口'IVideoFragmentData'", getActivity().getClass().getName()));
            }

            v = ((VideoProvider) getActivity()).getVideo();
        }

        return v;
    }

    private void bindVideoInfo(boolean reset) {
        titleTxt.setText(StringUtils.toString(video.title));

        // Counts below 10000 are shown raw with one format; larger counts are divided by 10000 as
        // a float for the other format, so 25000 is passed as 2.5.
        if (video.viewNum < 10000) {
            playCountTxt.setText(String.format(getString(R.string.introuction_play_count_format), video.viewNum));
        } else {
            playCountTxt.setText(String.format(getString(R.string.introuction_play_count_more_format), video.viewNum / 10000f));
        }

        // 点赞 数量和状态
        if (video.praiseCount == 0) {
            raiseNumTxt.setVisibility(View.GONE);
        } else {
            raiseNumTxt.setVisibility(View.VISIBLE);
            raiseNumTxt.setText("" + video.praiseCount);
        }
        // The praise label and icon come from the locally stored praised flag, not from the server
        // count above.
        refreshPraiseState();

        // 评论数量
        if (!reset) {
            setCommentCount(video.commentCount);
        }

        // 收藏的状态
        refreshCollectState();

        // The voted entry is shown only for a non-zero viewFamous.
        if (0 == video.viewFamous) {
            votedLayout.setVisibility(View.GONE);
        } else {
            votedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A count of zero hides the label; any other value is shown as plain text.
     */
    private void setCommentCount(long cc) {
        if (cc == 0) {
            commentNumTxt.setVisibility(View.GONE);
        } else {
            commentNumTxt.setVisibility(View.VISIBLE);
            commentNumTxt.setText("" + cc);
        }
    }

    /**
     * Reads the collected flag from the local database by video id and swaps the icon and label to
     * match.
     */
    public void refreshCollectState() {
        if (app.getDbManager().getDaoSession().getCollectVideoDao().isCollected(video.id)) {
            collectImg.setBackgroundResource(R.drawable.icon_round_collected);
            collectTxt.setText(R.string.collect_already_txt);
        } else {
            collectImg.setBackgroundResource(R.drawable.icon_round_collect);
            collectTxt.setText(R.string.collect_txt);
        }
    }

    /**
     * Reads the praised flag stored in preferences, which the TYPE_VIDEO_RAISE success path sets.
     */
    public void refreshPraiseState() {
        if (app.getCacheManager().getPreferences().isVideoPraised(video.id)) {
            raiseTxt.setText(R.string.praise_already_txt);
            raiseImg.setImageResource(R.drawable.icon_round_raised);
        } else {
            raiseTxt.setText(R.string.praise_txt);
            raiseImg.setImageResource(R.drawable.icon_round_raise);
        }
    }

    private void addInfoHeader() {
        View v = mInflater.inflate(R.layout.video_information_layout, refreshView, false);
        titleTxt = (TextView) v.findViewById(R.id.title_txt);
        playCountTxt = (TextView) v.findViewById(R.id.play_count_txt);
        // A tap on the detail block goes through onClick to listener.onDetailClick with the
        // current video.
        v.findViewById(R.id.detail_layout).setOnClickListener(this);

        commentView.getAdapter().addHeaderView(v);
    }

    private void addFunctionBarHeader() {
        View v = mInflater.inflate(R.layout.video_function_bar_layout, refreshView, false);
        raiseImg = (ImageView) v.findViewById(R.id.raise_img);
        raiseTxt = (TextView) v.findViewById(R.id.raise_txt);
        collectImg = (ImageView) v.findViewById(R.id.collect_img);
        collectTxt = (TextView) v.findViewById(R.id.collect_txt);
        v.findViewById(R.id.raise_layout).setOnClickListener(this);

        commentNumTxt = (TextView) v.findViewById(R.id.comment_num_txt);
        raiseNumTxt = (TextView) v.findViewById(R.id.raise_num_txt);
        raiseAnimTxt = (TextView) v.findViewById(R.id.raise_animation_txt);

        v.findViewById(R.id.comment_layout).setOnClickListener(this);
        v.findViewById(R.id.share_layout).setOnClickListener(this);
        v.findViewById(R.id.collect_layout).setOnClickListener(this);

        votedLayout = (LinearLayout) v.findViewById(R.id.voted_layout);
        votedLayout.setOnClickListener(this);

        //合作广告
        advLayout = (CommonAdvLayout) v.findViewById(R.id.comment_adv_img);
        // The partner ad stays hidden until a detail response carries one and showAdv is called.
        advLayout.setVisibility(View.GONE);

        commentView.getAdapter().addHeaderView(v);
    }

    /**
     * 合作广告
     *
     * @param adv
     */
    private void showAdv(CommonAdv adv) {
        if (advLayout != null) {
            advLayout.setVisibility(View.VISIBLE);
            advLayout.setAdv(false, adv);
        }
    }

    /**
     * Builds the related row as a horizontal list. Its adapter is created with type 0, which comes
     * back as the type in onVideoSelected. The row starts collapsed until showRelatedVideos runs.
     */
    private void addRelatedHeader() {
        relatedLayout = mInflater.inflate(R.layout.adapter_video_small_releated_loved_item, refreshView, false);
        ((TextView) relatedLayout.findViewById(com.prinodor.chat.ui.R.id.title)).setText("相关视频");
        TextView more = (TextView) relatedLayout.findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        more.setText("戳这里查看全部");
        more.setOnClickListener(new FirstActionClickListener(this));

        relatedRecycler = (RecyclerView) relatedLayout.findViewById(R.id.recyclerview);

        LinearLayoutManager ll = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        relatedRecycler.setLayoutManager(ll);
        relatedAdapter = new ScrollVideoRecyclerAdapter(this, 0);
        relatedRecycler.setAdapter(relatedAdapter);

        // 默认是隐藏的
        setHeightVisible(relatedLayout, false);

        commentView.getAdapter().addHeaderView(relatedLayout);
    }

    /**
     * Builds the guess row the same way as the related row, but with adapter type 1 and its own
     * "see all" handler.
     */
    private void addLovedHeader() {
        lovedLayout = mInflater.inflate(R.layout.adapter_video_small_releated_loved_item, refreshView, false);
        ((TextView) lovedLayout.findViewById(com.prinodor.chat.ui.R.id.title)).setText("猜你喜欢");
        TextView more = (TextView) lovedLayout.findViewById(R.id.more);
        more.setVisibility(View.VISIBLE);
        more.setText("戳这里查看全部");
        more.setOnClickListener(new SecondActionClickListener(this));

        lovedRecycler = (RecyclerView) lovedLayout.findViewById(R.id.recyclerview);

        LinearLayoutManager ll = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        lovedRecycler.setLayoutManager(ll);
        lovedAdapter = new ScrollVideoRecyclerAdapter(this, 1);
        lovedRecycler.setAdapter(lovedAdapter);

        // 默认是隐藏的
        setHeightVisible(lovedLayout, false);

        commentView.getAdapter().addHeaderView(lovedLayout);
    }

    private void addCommentHeadHeader() {
        commentHeadLayout = mInflater.inflate(R.layout.video_comment_head_layout, refreshView, false);

        final ImageView head = (ImageView) commentHeadLayout.findViewById(R.id.head_circle_img);
        // The avatar is loaded only if a user is logged in when the header is built; a later login
        // updates it through onLogin.
        if (getLoginUser().isLogin) {
            ImageDisplay.displayHead(getActivity(), head, getLoginUser().getHeadImage(), 17);
        }

        commentHeadLayout.findViewById(R.id.comment_btn).setOnClickListener(new CommentSubmitClickListener(this));

        // The comment-entry header starts collapsed and is opened only for videos that allow
        // comments.
        setHeightVisible(commentHeadLayout, false);

        commentView.getAdapter().addHeaderView(commentHeadLayout);
    }

    private void addCommentMoreFooter() {
        commentMoreView = mInflater.inflate(R.layout.video_comment_more, refreshView, false);
        Button commentMore = (Button) commentMoreView.findViewById(R.id.comment_more);
        // The "more comments" button is handled by its own listener object rather than by onClick.
        commentMore.setOnClickListener(new ThirdActionClickListener(this));

        setHeightVisible(commentMoreView, false);
        commentView.getAdapter().addFooterView(commentMoreView);
    }

    /**
     * 通过高度设置某个View的可见性
     *
     * @param v
     * @param visible
     */
    private void setHeightVisible(View v, boolean visible) {
        // Skipped for null so it can be called before a view has been built.
        if (v != null) {
            // A zero height keeps the view registered as a header or footer but takes no space.
            // The requestLayout call is needed because changing the LayoutParams field alone does
            // not trigger a new measure.
            v.getLayoutParams().height = visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            // 这一步很重要
            v.requestLayout();
        }
    }

    @Override
    public void onVideoSelected(Video video, int type) {
        // Plays the tapped video through the activity and records a click event, with a different
        // label for the related row (type 0) than for the guess row.
        notifyPlayVideo(video);

        if (type == 0) {
            UmsAgent.b(context, "video_click", "2", video.id);
        } else {
            UmsAgent.b(context, "video_click", "4", video.id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // commentView is non-null here only when the view is being recreated for an instance that
        // already ran initViews; the adapter is paused here and resumed in onDestroyView.
        if (commentView != null) {
            commentView.pauseAdapter();
        }

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The login listener is registered in onCreate and removed in onDestroy, so it covers the
        // whole fragment lifetime, not just the view's.
        app.getSessionManager().addLoginListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes initViews has already created commentView.
        commentView.resumeCommentInput();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (commentView != null) {
            commentView.resumeAdapter();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        app.getSessionManager().removeLoginListener(this);

        super.onDestroy();

        // The comment input is dismissed after the superclass teardown.
        commentView.dismissCommentInput();
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped before any case runs.
        if (!UrlUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.progress_layout: {
                    //拦截点击事件
                    Logger.i(TAG, "成功拦截点击事件");
                }
                break;
                case R.id.no_data_layout: {
                    // 重新取
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // Retrying is allowed only with a network connection; it reloads through
                        // setAutoPlay(false).
                        setAutoPlay(false);
                    } else {
                        showToastRes(R.string.no_network_to_remind);
                    }
                }
                break;
                case R.id.share_layout:    //分享
                    listener.onShareClick();
                    break;
                case R.id.comment_layout: {
                    // A commentStatus of 0 is the value that permits comments, the same test used
                    // by requestComments and when the comment header is shown.
                    if (video.commentStatus == 0) {
                        listener.onCommentClick();
                    } else {
                        showToastRes(R.string.video_disable_comment);
                    }
                }
                break;
                case R.id.raise_layout:    //点赞
                    onPraiseClick();
                    break;
                case R.id.collect_layout:    //收藏
                    onCollectClick();
                    break;
                case R.id.voted_layout:
                    listener.onVotedClick();
                    break;
                case R.id.detail_layout:
                    listener.onDetailClick(video);
                default:
                    break;
            }
        }
    }

    private void clearRelatedVideos() {
        // Passing null empties the row before it is collapsed.
        relatedAdapter.setVideos(null);
        setHeightVisible(relatedLayout, false);
    }

    private void showRelatedVideos(List<Video> relates) {
        relatedAdapter.setVideos(relates);
        setHeightVisible(relatedLayout, true);

        // 滚动到最前面
        if (relatedAdapter.getItemCount() > 0) {
            relatedRecycler.smoothScrollToPosition(0);
        }
    }

    private void clearLovedVideos() {
        lovedAdapter.setVideos(null);
        setHeightVisible(lovedLayout, false);
    }

    private void showLovedVideos(List<Video> loveds) {
        lovedAdapter.setVideos(loveds);
        setHeightVisible(lovedLayout, true);

        // 滚动到最前面
        if (lovedAdapter.getItemCount() > 0) {
            lovedRecycler.smoothScrollToPosition(0);
        }
    }

    private void hideCommentHead() {
        setHeightVisible(commentHeadLayout, false);
    }

    private void showCommentHead() {
        setHeightVisible(commentHeadLayout, true);
    }

    @Override
    public void onAction(ActionTypes action, Object extra) {
        Logger.i(TAG, "serviceBefore");

        switch (action) {
            case TYPE_VIDEO_DETAIL: {
                if (autoPlay) {
                    Logger.warn(TAG, "serviceBefore, auto play video, so ignore this video detail information!!!");
                } else {
                    showProgress();
                    hideNoDataLayout();
                    clearRelatedVideos();
                    clearLovedVideos();
                    hideCommentHead();
                    refreshView.setVisibility(View.GONE);
                }
            }
            break;
            case TYPE_INFO_SEND_COMMENT: {
                showLoadingDialog();
            }
            break;
            case TYPE_INFO_GET_COMMENT: {
                // In auto-play mode the progress overlay covers the comment load;
                // onEmptyStateChanged hides it again.
                if (autoPlay) {
                    showProgress();
                    showCommentHead();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Loads comments for model 2 and this video id only when comments are allowed; otherwise it
     * collapses the comment header and empties the list.
     */
    private void requestComments() {
        if (video.commentStatus == 0) {
            commentView.setModelInfo(2, video.id);
            commentView.refreshList();
        } else {
            Logger.i(TAG, String.format("video '%s' do not support comment!!!", video.title));

            // 隐藏评论列表
            hideCommentHead();
            commentView.clearAll();
        }
    }

    /**
     * Asks the API for this video's comment count; the answer arrives as
     * TYPE_INFO_GET_COMMENT_COUNT in onActionResult.
     */
    private void requestDetailData() {
        app.getConfigManager().getYayaApiService().getInfoCommentCount(2,
                (long) video.getCategoryId(),
                video.id,
                (ServiceListener) this);
    }

    /**
     * 服务返回成功
     */
    @Override
    public void onActionResult(ActionTypes action, Object extra, Object returnValue) {
        Logger.i(TAG, "serviceSuccess");

        // Results that arrive after the fragment is detached are ignored.
        if (getActivity() != null) {
            switch (action) {
                case TYPE_VIDEO_DETAIL: {
                    VideoDetailResponse videoDetail = returnValue == null ? null : (VideoDetailResponse) returnValue;
                    // In auto-play mode the local video is kept. The play count is bumped and
                    // bound with reset true, and then the comment count is taken from the response
                    // when it has a video.
                    if (autoPlay) {
                        Logger.warn(TAG, "serviceSuccess, auto play video, so ignore this video detail information!!!");

                        // 刷新UI
                        AppManager.getInstance().getSessionManager().notifyEvent("ACTION_VIDEO_PLAY_COUNT_CHANGED", Long.valueOf(video.id), null);
                        video.viewNum++;
                        bindVideoInfo(true);

                        // 评论
                        requestComments();

                        // 评论总数
                        if (videoDetail != null && videoDetail.video != null) {
                            setCommentCount(videoDetail.video.commentCount);
                        }
                    } else if (videoDetail != null && videoDetail.video != null) {
                        // 可见
                        refreshView.setVisibility(View.VISIBLE);

                        // The prefix is stored before applyShareUrl and dispatchVideo, both of
                        // which use it to build the share URL.
                        shareUrlPrefix = videoDetail.shareRootUrl;
                        // From here on the server copy replaces the local video, so the comment
                        // request, counts and flags below all read it.
                        video = videoDetail.video;

                        applyShareUrl(video);

                        // Hands the server copy to the activity so that activity-level code sees
                        // the same object.
                        dispatchVideo(videoDetail.video);

                        // 评论
                        requestComments();

                        // 刷新UI
                        AppManager.getInstance().getSessionManager().notifyEvent("ACTION_VIDEO_PLAY_COUNT_CHANGED", Long.valueOf(video.id), null);
                        // Bumps the local play count by one after the change event is sent;
                        // bindVideoInfo(false) then also shows the server comment count.
                        video.viewNum++;
                        bindVideoInfo(false);

                        // 相关视频
                        if (videoDetail.relatedVideos != null && videoDetail.relatedVideos.size() >= 3) {
                            showRelatedVideos(videoDetail.relatedVideos);
                        } else {
                            clearRelatedVideos();
                        }

                        // 猜你喜欢
                        if (videoDetail.guessVideos != null && videoDetail.guessVideos.size() > 0) {
                            showLovedVideos(videoDetail.guessVideos);
                        } else {
                            clearLovedVideos();
                        }

                        // 合作广告
                        if (videoDetail.commonAdv != null) {
                            showAdv(videoDetail.commonAdv);
                        }

                        // 显示评论
                        if (video.commentStatus == 0) {
                            showCommentHead();
                        }

                        hideProgress();

                        // Passing true hides the no-data layout and only shows a network toast
                        // when offline.
                        updateNoDataLayout(true);
                    } else {
                        // A response with no detail or no video shows the not-found state, which
                        // the user can tap to retry.
                        Logger.e(TAG, "serviceSuccess,videoDetail or videoDetail.video == null");
                        hideProgress();
                        // 空布局
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setClickable(true);
                        ((ImageView) noDataLayout.findViewById(R.id.no_data_icon)).setImageResource(R.drawable.resource_not_found);

                        // 确保有值
                        Video v = getVideo();
                        if (v != null && StringUtils.isEmpty(v.videoUrl)) {
                            Video ev = new Video(v.id);
                            ev.videoUrl = "--";

                            dispatchVideo(ev);
                        }
                    }
                }
                break;
                case TYPE_VIDEO_RAISE: {
                    //点赞成功标记
                    app.getCacheManager().getPreferences().addVideoPraiseId(video.id);
                    //播放动画
                    playRaiseAnim();
                    // Clearing the field ends the in-flight state that onPraiseClick checks; the
                    // view keeps the animation it was given.
                    raiseAnim = null;
                }
                break;
                case TYPE_INFO_GET_COMMENT_COUNT: {
                    // Only a Long result is applied to the count label.
                    if (returnValue != null && (returnValue instanceof Long)) {
                        setCommentCount((Long) returnValue);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 服务器返回失败
     */
    @Override
    public void onActionError(ActionTypes action, int errorCode, String errorMsg, Object extra) {
        Logger.i(TAG, "serviceFailure");

        if (getActivity() != null) {
            switch (action) {
                case TYPE_VIDEO_DETAIL:
                    if (autoPlay) {
                        Logger.warn(TAG, "serviceFailure, auto play video, so ignore this video detail information!!!");
                    } else {
                        // On failure the network icon is shown and the layout is made clickable,
                        // so a tap routes to the retry case in onClick.
                        updateNoDataLayout(false);
                        hideProgress();
                    }
                    break;
                case TYPE_VIDEO_RAISE:    //点赞失败恢复
                    // Clearing the in-flight marker lets the user tap praise again after a
                    // failure.
                    raiseAnim = null;

                    if (!NetworkUtils.isNetworkAvailable(YaYaApliction.getInstance())) {
                        showToastRes(R.string.no_network_to_remind);
                    } else {
                        showToastRes(R.string.praise_failed);
                    }

                    hideProgress();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The text label is always hidden. True hides the layout (with a toast when offline); false
     * shows it with the network icon and makes it clickable for retry.
     */
    private void updateNoDataLayout(boolean isShowData) {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(YaYaApliction.getInstance());
        noDataLayout.findViewById(R.id.no_data_txt).setVisibility(View.GONE);

        if (isShowData) {
            noDataLayout.setVisibility(View.GONE);

            if (!isNetworkAvailable) {
                showToastRes(R.string.no_network_to_remind);
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setClickable(true);

            ((ImageView) noDataLayout.findViewById(R.id.no_data_icon)).setImageResource(R.drawable.icon_no_net);
        }
    }

    /**
     * 添加评论
     *
     * @param result
     */
    public void addComment(Comment result) {
        try {
            // The manager receives a clone. If cloning fails, the comment is not added, but the
            // count below is still bumped.
            Comment comment = (Comment) result.clone();
            if (commentView != null) {
                commentView.addComment(comment);
            }

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // 评论数量
        updateCommentCount();
    }

    /**
     * Opens the footer when the manager reports a full page, then adds one to the video's comment
     * count and shows it, so a count of 4 becomes 5.
     */
    private void updateCommentCount() {
        // 是否显示了评论更多
        if (commentView.hasFullPage()) {
            setHeightVisible(commentMoreView, true);
        } else {
            setHeightVisible(commentMoreView, false);
        }

        if (commentNumTxt != null && video != null) {
            video.commentCount++;
            commentNumTxt.setVisibility(View.VISIBLE);
            commentNumTxt.setText("" + video.commentCount);
        }
    }

    @Override
    public void onCommentAdded(Comment ct) {
        ((VideoPlayActivity) context).refreshCommentFragment(ct);
        // Each added comment bumps the count by one. The preceding line requires the context to be
        // a VideoPlayActivity, or the cast throws ClassCastException.
        updateCommentCount();
    }

    @Override
    public void onEmptyStateChanged(int count) {
        // Ends the progress shown by onAction for an auto-play comment load.
        if (autoPlay) {
            hideProgress();
        }

        // 是否显示了评论更多
        if (commentView.hasFullPage()) {
            setHeightVisible(commentMoreView, true);
        } else {
            setHeightVisible(commentMoreView, false);
        }
    }

    @Override
    public void onRetry() {
        // Any retry from the comment list brings the progress overlay back.
        showProgress();
    }

    /**
     * 播放指定的视频
     */
    private void notifyPlayVideo(Video next) {
        // Requires the activity to implement VideoSelectListener. A row selection passes false as
        // the second argument, while playNextVideo passes true.
        if (getActivity() != null) {
            if (!(getActivity() instanceof VideoPlayerController.VideoSelectListener)) {
                throw new RuntimeException("VideoDetailFragment:必须实现PlayNextVideoListener接口");
            }

            ((VideoPlayerController.VideoSelectListener) getActivity()).onVideoSelected(next, false);
        }
    }

    /**
     * 播放下一个视频
     *
     * @return
     */
    public boolean playNextVideo() {
        // Looks in the related row first. When it yields nothing, the guess row is tried, and if
        // that gives a video the related row's selection moves to its last item. The row that
        // produced the video scrolls to its selected position. Returns true only when a video was
        // handed to the activity.
        boolean result = false;

        if (getActivity() != null) {
            if (!(getActivity() instanceof VideoPlayerController.VideoSelectListener)) {
                throw new RuntimeException("VideoDetailFragment:必须实现PlayNextVideoListener接口");
            }

            VideoPlayerController.VideoSelectListener listener = (VideoPlayerController.VideoSelectListener) getActivity();

            // 先从相关视频中找，如果相关视频没有，再顺延到猜你喜欢
            Video nextVideo = relatedAdapter.nextVideo(true);

            if (nextVideo == null) {
                // 获取猜你喜欢中的下一个
                nextVideo = lovedAdapter.nextVideo(true);
                if (nextVideo != null) {
                    relatedAdapter.selectLastItem();
                    lovedRecycler.smoothScrollToPosition(lovedAdapter.getSelectedPosition());
                }
            } else {
                relatedRecycler.smoothScrollToPosition(relatedAdapter.getSelectedPosition());
            }

            if (nextVideo != null) {
                // The share URL is set before the activity receives the video.
                applyShareUrl(nextVideo);
                listener.onVideoSelected(nextVideo, true);
                result = true;
            }
        }

        return result;
    }

    private void applyShareUrl(Video v) {
        // Concatenates the current prefix and the id with no separator, so prefix "a/" and id 7
        // give "a/7".
        v.videoShareUrl = shareUrlPrefix + v.id;
    }

    private void hideNoDataLayout() {
        noDataLayout.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * 赞
     */
    private void onPraiseClick() {
        // Checks run in order: praising disabled (praiseStatus 1), already praised locally, a
        // praise already in flight (raiseAnim non-null), then no connection. Only when all pass
        // are the animation loaded and the request sent, so the loaded animation also marks the
        // request as in flight.
        if (1 == video.praiseStatus) {
            showToastRes(R.string.video_disable_praise);
        } else if (app.getCacheManager().getPreferences().isVideoPraised(video.id)) {
            Logger.i(TAG, "已经点赞,忽略此次点赞");
        } else if (raiseAnim != null) {
            Logger.i(TAG, "正在点赞，忽略此次点赞");
        } else if (!NetworkUtils.getInstance().isConnected()) {
            showToastRes(R.string.no_network_to_remind);
        } else {
            if (raiseAnim == null) {
                raiseAnim = AnimationUtils.loadAnimation(context, R.anim.applaud_animation);
            }

            app.getConfigManager().getVideoService().praiseVideo(video.id, this);
        }
    }

    private void playRaiseAnim() {
        // Plays only when both the label and a loaded animation exist; the attached listener
        // receives the animation callbacks.
        if (raiseAnimTxt != null && raiseAnim != null) {
            raiseAnim.setAnimationListener(new PraiseAnimationListener(this));

            raiseAnimTxt.setVisibility(View.VISIBLE);
            raiseAnimTxt.startAnimation(raiseAnim);
        }
    }

    /**
     * 收藏、取消收藏
     */
    private void onCollectClick() {
        // Re-reads the stored collected state only when the listener reports comment status 0.
        if (listener != null && listener.getCommentStatus() == 0) {
            refreshCollectState();
        }
    }

    public void setListener(VideoDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the host supplies; getCommentStatus gates onCollectClick, and the other methods
     * serve the click cases in onClick.
     */
    public interface VideoDetailListener {
        void onDetailClick(Video video);

        int getCommentStatus();

        void onHeaderClick();

        void onFooterClick();

        void onVotedClick();

        void onShareClick();

        void onCommentClick();
    }

    @Override
    public void onLogin(LoginUser user) {
        // Loads the user's avatar into the comment header after a successful login; the header
        // view must already exist from initViews.
        if (user != null && user.isLogin) {   //登陆成功
            ImageView head = (ImageView) commentHeadLayout.findViewById(R.id.head_circle_img);
            ImageDisplay.displayHead(YaYaApliction.getInstance(), head, getLoginUser().getHeadImage(), 17);
        }
    }

    @Override
    public void onLogout(LoginUser user) {

    }
}
