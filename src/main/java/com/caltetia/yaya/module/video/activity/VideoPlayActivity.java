/*
 * Drives the main video page: the player on top and six fragments below, kept in an array whose
 * indices are the TAB constants. The detail fragment stays present underneath the others. The
 * video comes either from an intent extra or, for notification launches, from a getNotifyInfo
 * request whose answer arrives in onActionResult and is then loaded. Fragments report back through
 * the listener interfaces here to switch tabs, open the share dialog, toggle the favorite state
 * and select another video, while the base class handles network and orientation. switchFragment
 * updates currentIndex, which onBackPressed uses to return to the detail tab before leaving.
 */
package com.caltetia.yaya.module.video.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.symeren.app.R;
import com.symeren.app.jpush.NotifyMessage;
import com.framework.common.base.IBaseFragment;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.VideoPlayerController;
import com.caltetia.yaya.library.share.ShareManager;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.video.fragment.VideoCommentFragment;
import com.caltetia.yaya.module.video.fragment.VideoDetailFragment;
import com.caltetia.yaya.module.video.fragment.VideoFamousVoteFragment;
import com.caltetia.yaya.module.video.fragment.VideoIntrouctionFragment;
import com.caltetia.yaya.module.video.fragment.VideoReleatedLovedFragment;

import callbacks.VideoProvider;

import app.image.NetworkUtils;

/**
 * 视频播放页面
 */
public class VideoPlayActivity extends BaseVideoPlayActivity
        implements ServiceListener,
        VideoPlayerController.VideoSelectListener,
        VideoDetailFragment.VideoDetailListener,
        VideoFamousVoteFragment.OnCloseListener,
        VideoIntrouctionFragment.OnCloseListener,
        VideoReleatedLovedFragment.OnPanelActionListener,
        VideoProvider {

    private static final String VIDEO_EXTRA_KEY = "video";

    // 指定fragment 的顺序
    public static final int TAB_DETAIL = 0;
    /**
     * These values are indices into fragments, so initData must create the fragments in the same
     * order.
     */
    public static final int TAB_INTRODUCTION = 1;
    public static final int TAB_RELATED_LOVED_FIRST = 2;
    public static final int TAB_COMMENT = 3;
    public static final int TAB_FAMOUS_VOTE = 4;
    public static final int TAB_RELATED_LOVED_SECOND = 5;

    private NotifyMessage notifyMessage;

    @Override
    public Video getVideo() {
        return video;
    }

    @Override
    public void setVideo(Video video) {
        // A new video is loaded into the player, and its favorite icon refreshed, only when the
        // current video has no URL yet. Otherwise, or when there is no current video, the
        // reference is just replaced and playback is left as it is.
        if(this.video != null && StringUtils.isEmpty(this.video.videoUrl)){
            this.video = video;

            loadVideo();

            playerController.updateFavoriteIcon();

        }else{
            this.video = video;
        }
    }

    public static void launch(Context context, Video video) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(VIDEO_EXTRA_KEY, video);
        context.startActivity(intent);
    }

    public static void launchFromNotification(Context context, NotifyMessage notifyMessage) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // Uses its own extra key. setContentView reads it only when present, and initData falls
        // back to it when no video extra was given.
        intent.putExtra("mNotifyMessage", notifyMessage);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        titleBarEnabled = false;

        setContentView(R.layout.activity_play_video);

        Intent intent = getIntent();
        if (intent != null) {

            // Null when launched from a notification; initData then requests the video through
            // notifyMessage.
            video = (Video) intent.getSerializableExtra(VIDEO_EXTRA_KEY);

            if(intent.hasExtra("mNotifyMessage")) {
                notifyMessage = (NotifyMessage) intent.getSerializableExtra("mNotifyMessage");
            }
        }
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        playerController =
                (VideoPlayerController) findViewById(R.id.video_player_controller);

        playerController.setPlayerControllerListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Indices 2 and 5 both hold the related/loved fragment, created with 0 and 1;
        // refreshRelated gives both the same video id.
        fragments = new IBaseFragment[6];
        fragments[0] = VideoDetailFragment.newInstance(this);
        fragments[1] = VideoIntrouctionFragment.newInstance(this);
        fragments[2] = VideoReleatedLovedFragment.newInstance(0, this);
        fragments[3] = new VideoCommentFragment();
        fragments[4] = VideoFamousVoteFragment.newInstance(this);
        fragments[5] = VideoReleatedLovedFragment.newInstance(1, this);

        // With a video extra, playback is set up right away. With only a notification, the video
        // is requested and loaded later in onActionResult. With neither, the player stays empty.
        if (video != null) {
            loadVideo();

            refreshRelated(video);
        } else if (notifyMessage != null) {
            app.getConfigManager().getYayaApiService().getNotifyInfo(notifyMessage.c_id, notifyMessage.id, notifyMessage.tp, this);
        }

        switchFragment(R.id.content_frame, TAB_DETAIL);

    }

    /**
     * Needs a non-null video. Pushes its fields to the controller, then onVideoCreated sets
     * autoplay from the network type.
     */
    private void loadVideo() {
        playerController.setVideoData(
                video.videoUrl,
                video.title,
                video.id,
                video.videoAd,
                true);

        onVideoCreated();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackClicked();
                break;
            default:
                break;
        }
    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.root);
    }

    @Override
    public void onBackPressed() {
        // On any tab other than detail, back returns to the detail tab. On detail it falls through
        // to the base handling, which rotates to portrait in landscape and leaves in portrait.
        if (fragments != null && currentIndex != TAB_DETAIL) {
            switchFragment(R.id.content_frame, TAB_DETAIL);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public int getFavoriteState() {
        // Reading the favorite state toggles it; toggleCollect gives 0 on success and 2 on
        // failure.
        return toggleCollect();
    }


    private ShareDialog shareDialog = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // The dialog is built for the orientation at the time it opens, so one still showing is
        // dismissed when the orientation changes.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }

    }

    @Override
    public void onShareClicked() {
        // Ignored on fast repeated clicks or with no video; when offline it shows a toast and
        // stops.
        if(!UrlUtils.isFastClick() && video != null){
            if(!NetworkUtils.isNetworkAvailable(this)){
                showToastRes(R.string.no_network_to_remind);
                return;
            }

            // The two cases differ only in the landscape flag. In any other orientation no new
            // dialog is built, and the previous one, if any, is reused.
            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    shareDialog = new ShareDialog(
                            this,
                            video.title,
                            ShareDialog.ellipsize(video.introduction),
                            video.videoShareUrl,
                            video,
                            video.getShareType(),
                            video.id,
                            false,
                            null);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    shareDialog = new ShareDialog(
                            this,
                            video.title,
                            ShareDialog.ellipsize(video.introduction),
                            video.videoShareUrl,
                            video,
                            video.getShareType(),
                            video.id,
                            true,
                            null);
                    break;
            }

            if (shareDialog != null && !shareDialog.isShowing()) {
                shareDialog.show();

                // Records whether playback was running at the moment the dialog opens.
                wasPlayingBeforeShare = playerController.isPlaying();
            }

        }

    }

    private boolean wasPlayingBeforeShare = false;

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRelatedClose() {
        switchFragment(R.id.content_frame, TAB_DETAIL);
    }

    @Override
    public void onLovedClose() {
        switchFragment(R.id.content_frame, TAB_DETAIL);
    }

    @Override
    public void onHeaderClick() {
        switchFragment(R.id.content_frame, TAB_RELATED_LOVED_FIRST);
    }

    @Override
    public void onFooterClick() {
        switchFragment(R.id.content_frame, TAB_RELATED_LOVED_SECOND);
    }

    @Override
    public void onVotedClick() {
        switchFragment(R.id.content_frame, TAB_FAMOUS_VOTE);
    }

    @Override
    public void onShareClick() {
        onShareClicked();
    }

    /**
     * Hands the chosen video to the introduction fragment before showing it, so the panel shows
     * that video.
     */
    @Override
    public void onDetailClick(Video video) {

        ((VideoIntrouctionFragment)fragments[TAB_INTRODUCTION]).setVideo(video);

        switchFragment(R.id.content_frame, TAB_INTRODUCTION);
    }

    @Override
    public void onCommentClick() {
        switchFragment(R.id.content_frame, TAB_COMMENT);
    }

    @Override
    public int getCommentStatus() {
        return toggleCollect();
    }

    /**
     * Flips the favorite stored in the local database: it adds the video when not collected and
     * removes it when collected. On success it shows a toast, refreshes the player icon and the
     * detail fragment, and returns 0. A failed write or a null video shows the failure toast and
     * returns 2.
     */
    private int toggleCollect() {
        if (video != null) {
            boolean success = false;

            if (!app.getDbManager().getDaoSession().getCollectVideoDao().isCollected(video.id)) {
                success = app.getDbManager().getDaoSession().getCollectVideoDao().addCollect(video);
                if (success) {
                    showToastRes(R.string.collect_success);
                }
            } else {
                success = app.getDbManager().getDaoSession().getCollectVideoDao().removeByVideoId(video.id);
                if (success) {
                    showToastRes(R.string.collect_cancel_success);
                }
            }

            if (success) {
                playerController.updateFavoriteIcon();
                ((VideoDetailFragment)fragments[TAB_DETAIL]).refreshCollectState();

                return 0;
            }
        }

        showToastRes(R.string.collect_failed);

        return 2;
    }

    private void refreshRelated(Video video) {
        ((VideoReleatedLovedFragment)fragments[TAB_RELATED_LOVED_FIRST]).setVideoId(video.id);
        ((VideoReleatedLovedFragment)fragments[TAB_RELATED_LOVED_SECOND]).setVideoId(video.id);
    }

    @Override
    public void onAction(ActionTypes type, Object object) {

    }

    @Override
    public void onActionResult(ActionTypes type, Object object, Object result) {
        if(!isFinishing()){
            dismissLoadingDialog();

            if (type == ActionTypes.TYPE_INFO_NOTIFY) {
                // Only the notification lookup is handled. A non-null result replaces video, turns
                // off detail autoplay, loads the video and refreshes both related lists.
                // resumeIfWasPlaying comes last so it sees the flag that onVideoCreated just set.
                Video updatedVideo = result == null ? (Video) null : (Video) result;
                if (updatedVideo != null) {
                    video = updatedVideo;

                    ((VideoDetailFragment) fragments[TAB_DETAIL]).setAutoPlay(false);

                    loadVideo();

                    refreshRelated(video);

                    playerController.resumeIfWasPlaying();
                }
            }
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errorCode, String message, Object object) {
        if(!isFinishing()){
            dismissLoadingDialog();
        }
    }

    @Override
    public void onVideoSelected(Video video, boolean isAutoPlay) {

        // Switches to the detail tab and starts the new video in place. Related lists are
        // refreshed only for a manual choice; during autoplay they keep the current video id. The
        // vote changed event is sent with no data in both cases.
        this.video = video;

        switchFragment(R.id.content_frame, TAB_DETAIL);

        playerController.playNextVideo(this.video.videoUrl, video.title, video.id, video.videoAd, true);

        ((VideoDetailFragment)fragments[TAB_DETAIL]).setAutoPlay(isAutoPlay);

        if (!isAutoPlay) {
            refreshRelated(this.video);
        }

        app.getSessionManager().notifyEvent("ACTION_VIDEO_FAMOUS_VOTE_CHANGED", null, null);

    }

    @Override
    public void onControlsToggled(boolean isAutoPlay) {

        Logger.i(TAG, "[videoplay]onVideoPlayCompletion,isAutoPlay=" + isAutoPlay);

        // When true, the detail fragment is asked for the next video, and the play state is shown
        // only when it has none. When false, the play state is shown directly.
        if (isAutoPlay) {
            //取DetailFragment, 检查是否有下一个视频要播放
            if (!((VideoDetailFragment)fragments[TAB_DETAIL]).playNextVideo()) {
                playerController.showPlayState();
            }
        } else {
            playerController.showPlayState();
        }

    }

    public void onDetailTabFromComment() {
        switchFragment(R.id.content_frame, TAB_DETAIL);
    }

    @Override
    public void onClose() {
        switchFragment(R.id.content_frame, TAB_DETAIL);
    }

    @Override
    public void switchFragment(final int frameId, final int index) {
        // Does nothing before initData builds the array, or when the tab is already current.
        if (fragments == null || index == currentIndex) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.dialog_panel_in, R.anim.dialog_panel_out);

        if (!fragments[index].isAdded()) {
            ft.add(frameId, fragments[index]);
        }

        // Shows the target and hides every other added fragment except detail, which is never
        // hidden. For example, moving from TAB_COMMENT to TAB_FAMOUS_VOTE adds the vote fragment
        // if needed, shows it and hides comments. Moving to TAB_DETAIL shows detail and hides all
        // the others.
        for (int i = 0, length = fragments.length; i < length; i++) {
            IBaseFragment fragment = fragments[i];
            if (fragment.isAdded()) {
                if (index == i) {
                    ft.show(fragment);
                } else if (i != TAB_DETAIL) {
                    ft.hide(fragment);
                }
            }
        }

        ft.setTransition(android.app.FragmentTransaction.TRANSIT_NONE);
        // commitAllowingStateLoss lets the switch run even after the activity state is saved, for
        // example from a late callback. The cost is that the transaction is lost if that state is
        // restored.
        ft.commitAllowingStateLoss();

        // Updated only after a commit, so repeated calls with the same index are stopped by the
        // guard above.
        currentIndex = index;

    }


    public void refreshDetailComment(Comment commentData) {
        // Relies on the array built by initData; the null check covers only the element.
        VideoDetailFragment fragment = ((VideoDetailFragment)fragments[TAB_DETAIL]);
        if (fragment != null) {
            fragment.addComment(commentData);
        }
    }

    public void refreshCommentFragment(Comment commentData) {
        VideoCommentFragment fragment = ((VideoCommentFragment)fragments[TAB_COMMENT]);
        if (fragment != null) {
            fragment.addComment(commentData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is also forwarded to ShareManager after the default handling.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);

    }
}
