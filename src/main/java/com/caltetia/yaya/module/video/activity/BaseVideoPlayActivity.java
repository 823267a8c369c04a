/*
 * Base activity for video playback screens that connects a VideoPlayerController to orientation,
 * network and lifecycle events. Subclasses supply the layout, assign playerController and
 * backButton, and call onVideoCreated once video data is set. onCreate then hooks layout, gesture
 * and touch listeners onto the controller. Network state flows through updatePlayerState, which
 * runs on resume, on toggle and on video creation, and either pauses the player or lets it play.
 * onNetClicked turns the cache manager off to accept mobile data. Fullscreen is tied to landscape:
 * onFullScreenClicked flips the orientation and onConfigurationChanged applies or clears the
 * window flags.
 */
package com.caltetia.yaya.module.video.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.VideoAd;
import com.caltetia.yaya.common.listener.SwitchListener;
import com.caltetia.yaya.common.receiver.NetworkChangedReceive;
import com.caltetia.yaya.common.view.VideoPlayerController;

/**
 *  视频播放 基类
 */
public abstract class BaseVideoPlayActivity extends BaseFragmentActivity implements SwitchListener, VideoPlayerController.PlayerControllerListener {

    protected VideoPlayerController playerController;
    protected Video video;

    /**
     * 用于全屏的手势探测
     */
    GestureDetector gestureDetector;
    /**
     * Set after the first mobile-data toast, so each activity instance shows that toast at most
     * once.
     */
    private boolean unwifiTipShown = false;
    protected ImageButton backButton;

    private Handler handler = new Handler();

    /**
     * Posted 5 seconds after every fullscreen toggle; onFullScreenClicked removes any pending copy
     * before posting again.
     */
    private Runnable autoRotateRunnable = new OrientationUnlockRunnable(BaseVideoPlayActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        NetworkChangedReceive.register();

        super.onCreate(savedInstanceState);

        // playerController is dereferenced below, so it must be assigned by the time
        // super.onCreate returns. This listener is removed again in onDestroy.
        app.getSessionManager().addSwitchListener(this);

        //设置视频区域大小
        playerController.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));

        gestureDetector = new GestureDetector(playerController.getmMyGestureListener());

        //全屏手势控制
        getRootView().setOnTouchListener(new VideoPlayTouchListener(BaseVideoPlayActivity.this));

        playerController.setmActivity(BaseVideoPlayActivity.this);
    }

    @Override
    public void initData() {

        // Subclasses that override initData must call super to keep this listener.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullScreenListener(this));

    }

    @Override
    public void onFullScreenClicked() {
        // Removing first keeps at most one pending run and restarts its 5 second delay from the
        // latest tap. Orientations other than portrait or landscape leave the request unchanged
        // but still repost the runnable.
        handler.removeCallbacks(autoRotateRunnable);
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }

        handler.postDelayed(autoRotateRunnable, 5000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Portrait restores the window and shows the back button at the portrait bar height.
        // Landscape goes fullscreen and keeps the back button only while the controller reports an
        // ad video. resizeVideoView runs after either case so the video fits the new size.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                clearFullscreenFlags();
                backButton.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.video_title_bar_height_port);
                backButton.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                applyFullscreenFlags();
                backButton.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.video_title_bar_height_land);
                if(!playerController.hasAdVideo()){
                    backButton.setVisibility(View.GONE);
                }else {
                    backButton.setVisibility(View.VISIBLE);
                }
                break;
        }

        playerController.resizeVideoView();

    }

    /**
     * Sets immersive sticky, fullscreen and hidden navigation on API 19 and above. On every level
     * it also adds the window fullscreen and no-limits flags, so content can extend under the
     * system bars.
     */
    final void applyFullscreenFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void clearFullscreenFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // Clears only the three bits set in applyFullscreenFlags and keeps any other
            // visibility bits already on the decor view.
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            uiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        // FLAG_FULLSCREEN is cleared through the attributes object and setAttributes; the
        // no-limits flag is cleared separately below.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;

        getWindow().setAttributes(attrs);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.i(TAG, "[videoplay]BaseVideoPlayActivity,onResume");

        // Runs before the check below because it can change both the net status and the
        // was-playing flag.
        updatePlayerState(false);

        // The was-playing flag is cleared when isNetStatusHidden is false or no video is loaded,
        // just before playerController.onResume is called.
        if (!playerController.isNetStatusHidden() || video == null) {
            playerController.setWasPlayingOnPause(false);
        }

        playerController.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

        Logger.i(TAG, "[videoplay]BaseVideoPlayActivity,onPause");

        playerController.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissLoadingDialog();

        playerController.onDestroy();

        NetworkChangedReceive.unregister();

        app.getSessionManager().removeSwitchListener(this);

    }

    @Override
    public void onBackPressed() {
        // In landscape, back rotates to portrait through onFullScreenClicked instead of leaving.
        // Only portrait falls through to the default back handling.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                super.onBackPressed();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                onFullScreenClicked();
                break;
        }
    }

    @Override
    public void onToggled(boolean paused) {
        // The paused argument is not used; every toggle re-checks the network with shouldShowToast
        // set to true.
        updatePlayerState(true);
    }

    @Override
    public void onNetClicked() {
        // Acts only when connected. On mobile data it turns the cache manager off, which makes
        // later updatePlayerState calls take the branch that does not pause.
        if (NetworkUtils.getInstance().isConnected()) {
            if (!NetworkUtils.getInstance().isWifi()) {
                app.getCacheManager().setEnabled(false);
            }
            playerController.resumeVideo();
        }
    }

    @Override
    public void onAdDetailClicked() {
        VideoAd videoAd = playerController.getVideoAd();
        if (videoAd != null) {
            videoAd.open(instance, "4");
        }
    }

    @Override
    public void onAdStart(VideoAd videoAd) {
        if (videoAd != null) {
            app.getConfigManager().getVideoService().reportAdPlay(videoAd.id, null);
        }
    }

    /**
     * On Wi-Fi the was-playing flag is set so playback can start; otherwise it is cleared and
     * updatePlayerState decides. For example, on mobile data with the cache manager off,
     * updatePlayerState sets the flag back to true and shows the mobile-data toast. With the cache
     * manager on, the flag stays false and the player is paused.
     */
    public void onVideoCreated() {
        Logger.i(TAG, "[videoplay]onVideoCreate, in");

        if (NetworkUtils.getInstance().isWifi()) {
            Logger.i(TAG, "[videoplay]onVideoCreate, wifi auto play");
            playerController.setWasPlayingOnPause(true);
        } else {
            playerController.setWasPlayingOnPause(false);
            updatePlayerState(false);
        }
    }

    protected abstract View getRootView();

    /**
     * When offline, or on mobile data with the cache manager on, setNetStatus gets true and the
     * video is paused. With the cache manager off, or on Wi-Fi, setNetStatus gets false.
     * shouldShowToast does not gate the toast, which depends only on unwifiTipShown. It only
     * decides whether the was-playing flag is set, so calls from onToggled leave that flag alone.
     */
    protected void updatePlayerState(boolean shouldShowToast) {
        boolean isConnected = NetworkUtils.getInstance().isConnected();

        if (!isConnected) {
            playerController.setNetStatus(true, isConnected);
            playerController.pauseVideo();
        } else if (!NetworkUtils.getInstance().isWifi()) {
            if (app.getCacheManager().isEnabled()) {
                playerController.setNetStatus(true, isConnected);
                playerController.pauseVideo();
            } else {

                if (!shouldShowToast) {
                    playerController.setWasPlayingOnPause(true);
                }

                if (!unwifiTipShown) {
                    showToastText(getString(R.string.video_unwifi_state));
                    unwifiTipShown = true;
                }

                playerController.setNetStatus(false, isConnected);
            }
        }else {
            playerController.setNetStatus(false, isConnected);
        }

    }

}
