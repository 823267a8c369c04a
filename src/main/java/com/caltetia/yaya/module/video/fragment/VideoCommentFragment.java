/*
 * Shows the comment list for the video of the hosting VideoPlayActivity in a pull-to-refresh
 * RecyclerView and leaves loading, the adapter and comment input to a CommentListManager.
 * initViews builds the manager and sets this fragment as its callback. onLazyLoad then starts the
 * first refresh with a loading dialog, which onEmptyStateChanged closes. Login changes update the
 * head image, and added comments are passed back to the activity.
 */
package com.caltetia.yaya.module.video.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.comment.CommentListManager;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;

public class VideoCommentFragment extends BaseFragment
    implements PullToRefreshBase.OnRefreshListener<RecyclerView>, LoginUserListener,
    CommentListManager.CommentCallback {

    private Video video;
    private PullToRefreshRecyclerView recyclerView;
    /**
     * Created in initViews; onResume and onDestroy use it without a null check, so initViews must
     * have run before them.
     */
    CommentListManager commentPresenter;
    private ImageView headImage;
    private EditText commentInput;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_video_comment_layout);
    }

    @Override
    public void initViews() {
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        // With pulling disabled, the refresh callbacks below fire only if something changes the
        // mode later.
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView.setOnRefreshListener(this);
        RecyclerView refreshableView = recyclerView.getRefreshableView();
        refreshableView.addOnScrollListener(ImageDisplay.getScrollListener());
        refreshableView.setLayoutManager(new LinearLayoutManager(activity));
        commentPresenter = new CommentListManager(activity, mInflater, recyclerView);
        commentPresenter.setCallback(this);
        // The adapter comes from the manager, so list data and rendering are owned there.
        refreshableView.setAdapter(commentPresenter.getRecyclerAdapter());

        TextView titleTxt = (TextView) findViewById(R.id.center_title_txt);
        titleTxt.setText(R.string.comment);
        // Close clicks are handled in this fragment's onClick; the comment button has its own
        // listener.
        findViewById(R.id.close_btn).setOnClickListener(this);

        headImage = (ImageView) findViewById(R.id.head_circle_img);

        findViewById(R.id.comment_btn).setOnClickListener(new CommentClickListener(this));
    }

    @Override
    public void onLazyLoad() {
        refreshComments(true);
    }

    /**
     * 刷新评论区
     */
    public void refreshComments(boolean firstLoading) {
        // The head image is set only for a logged-in user; otherwise the view keeps what it showed
        // before.
        if (getLoginUser().isLogin) {
            ImageDisplay.displayHead(getActivity(), headImage, getLoginUser().getHeadImage(), 17);
        }
        // The host must be a VideoPlayActivity for this cast to work; a null video leaves the list
        // untouched and shows no dialog.
        video = ((VideoPlayActivity) getActivity()).getVideo();
        if (video != null) {
            // The manager's model info is reset with the current video id before every refresh, so
            // a changed video is picked up on the next call.
            commentPresenter.setModelInfo(2, video.id);
            if (firstLoading) {
                // Only the first load shows the dialog; later refreshes load without it.
                showLoadingDialog();
            }
            commentPresenter.refreshList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // initViews, run by super.onCreateView, has built the manager; pauseAdapter registers its
        // adapter's listener, which resumeAdapter removes in onDestroyView.
        if (commentPresenter != null) {
            commentPresenter.pauseAdapter();
        }
        // Paired with removeLoginListener in onDestroyView, so the session manager holds this
        // fragment only while its view exists.
        app.getSessionManager().addLoginListener(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        if (commentPresenter != null) {
            commentPresenter.resumeAdapter();
        }
        app.getSessionManager().removeLoginListener(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn: {
                ((VideoPlayActivity) getActivity()).switchFragment(R.id.content_frame, 0);
                break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (commentPresenter != null) {
            commentPresenter.onPullDownToRefresh(refreshView);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (commentPresenter != null) {
            commentPresenter.onPullUpToRefresh(refreshView);
        }
    }

    /**
     * 添加评论
     */
    public void addComment(Comment comment) {
        try {
            // The manager receives a clone rather than the caller's instance; if cloning fails,
            // the stack trace is printed and nothing is added.
            Comment cloneComment = (Comment) comment.clone();
            if (commentPresenter != null) {
                commentPresenter.addComment(cloneComment);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each comment the manager reports as added is forwarded to the activity's detail view.
     */
    @Override
    public void onCommentAdded(Comment comment) {
        ((VideoPlayActivity) activity).refreshDetailComment(comment);
    }

    @Override
    public void onEmptyStateChanged(int result) {
        // Any empty-state change closes the loading dialog opened by refreshComments or onRetry.
        dismissLoadingDialog();
    }

    @Override
    public void onRetry() {
        showLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the manager's comment input each time the fragment resumes.
        commentPresenter.resumeCommentInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the manager's comment input once the fragment is destroyed.
        commentPresenter.dismissCommentInput();
    }

    @Override
    public void onLogin(LoginUser user) {
        // The passed user only gates the update; the image URL is read from getLoginUser().
        if (user != null && user.isLogin) {
            ImageDisplay.displayHead(YaYaApliction.getInstance(), headImage, getLoginUser().getHeadImage(), 17);
        }
    }

    /**
     * Logout leaves the current head image in place.
     */
    @Override
    public void onLogout(LoginUser user) {

    }
}
