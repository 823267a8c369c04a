/*
 * Base activity that hosts one VideoPlayer together with a PlayerController.ActivityHelper. The
 * helper is built before the superclass's onCreate runs and checks that setup finished once it
 * returns. initData sends touches on the subclass's root view to the player and enters landscape
 * if the screen already is. Orientation changes go to the helper, back in landscape returns to
 * portrait, and resume, pause and destroy are forwarded to the player. videoPlayer must be
 * non-null by initData, since it is used there and in each of these lifecycle callbacks.
 */
package com.caltetia.yaya.module.video.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.module.common.CommonDialogFragmentActivity;
import com.caltetia.yaya.module.common.view.VideoPlayer;



public abstract class BaseVideoPlayerActivity
        extends CommonDialogFragmentActivity
        implements VideoPlayer.ActivityListener,
        VideoPlayer.VideoViewHolderListener,
        PlayerHostListener {

    protected ImageButton fullscreenButton;
    protected Video video;
    protected VideoPlayer videoPlayer;


    /**
     * Built before super.onCreate, so it is already non-null if anything run during super.onCreate
     * uses it. checkInited only runs after super.onCreate returns.
     */
    private PlayerController.ActivityHelper controller;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        controller = new PlayerController.ActivityHelper(this);
        super.onCreate(savedInstanceState);
        controller.checkInited();
    }

    @Override
    public void setContentView() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Touches anywhere on the subclass's root view go to the player's video-view touch
        // handler.
        getRootView().setOnTouchListener(videoPlayer.getVideoViewTouchClick());

        // If the activity starts in landscape, no orientation change is delivered for it, so full
        // screen is entered here.
        if (controller.isLandscape()) {
            Logger.i("[vp]landscape when init");
            controller.enterLandscape();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onPause();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public Video getCurrentVideo() {
        return  video;
    }

    @Override
    public void onVideoChanged(Video video) {

    }

    @Override
    public View getVideoView() {
        return null;
    }

    @Override
    public Video getVideo() {
        return video;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void setVideo(Video video) {
        //Do nothing
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d("[vp]in");
        // Orientation values other than portrait and landscape match neither case and change
        // nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                controller.enterPortrait();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                controller.enterLandscape();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back leaves full screen and the activity stays open.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                super.onBackPressed();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // Only the request for portrait is made here; the helper's network check runs
                // first.
                controller.checkNetwork();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released first, and then the saved positions are cleared, before
        // super.onDestroy.
        videoPlayer.onDestroy();
        // The store comes from getInstance and is shared, so after this call no saved position
        // outlives this activity.
        VideoPlayer.VideoPositionStore store = VideoPlayer.VideoPositionStore.getInstance();
        store.clearPositions();
        super.onDestroy();
    }

    @Override
    public void onVideoPlayerAttached(VideoPlayer player) {
        controller.checkNetwork();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public PlayerController.ActivityHelper getFragmentCallback() {
        return controller;
    }

    @Override
    public void onPlayerBack() {
        onBackPressed();
    }

    @Override
    public void onPlayerRetry() {
        // This is the same reset as in onDestroy: a retry drops every saved position in the shared
        // store.
        VideoPlayer.VideoPositionStore store = VideoPlayer.VideoPositionStore.getInstance();
        store.clearPositions();
    }

    /**
     * Root view whose touches initData routes to the player; it must be available by the time
     * initData runs.
     */
    protected abstract View getRootView();
}
