/*
 * Plays a single video whose URL arrives as an intent extra, reusing the base playback flow with
 * no favorites or sharing. launch puts the URL in the intent, and setContentView wraps it in a new
 * Video. initData then hands it to the controller before onVideoCreated decides on autoplay.
 */
package com.caltetia.yaya.module.video.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.view.VideoPlayerController;

/**
 *  用于内部的简单视频播放
 */
public class SimpleVideoPlayActivity extends BaseVideoPlayActivity {

    public static void launch(Context context, String videoUrl) {
        Intent intent = new Intent(context, SimpleVideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        // With no intent, video stays null and initData loads nothing. Only videoUrl is filled;
        // the other fields keep what a new Video holds.
        Intent intent = getIntent();
        if (intent != null) {
            String videoUrl = intent.getStringExtra("videoUrl");
            video = new Video();
            video.videoUrl = videoUrl;
        }

        setContentView(R.layout.activity_video_simple_play_layout);
    }

    @Override
    public void initViews() {
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        playerController =
                (VideoPlayerController) findViewById(R.id.video_player_controller);

        playerController.setPlayerControllerListener(this);

        // Adds a second layout listener alongside the one the base onCreate attaches.
        playerController.enableFullScreen();

        playerController.getViewTreeObserver().addOnGlobalLayoutListener(new SimpleLayoutReadyListener(this));

    }

    @Override
    public void initData() {
        // Does not call super.initData, so the base system UI visibility listener is not installed
        // on this screen.
        if (video != null) {
            playerController.setVideoData(
                    video.videoUrl,
                    video.title,
                    video.id,
                    video.videoAd,
                    true);

            onVideoCreated();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackClicked();
                break;
        }
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public int getFavoriteState() {
        // Always 0, since there is no favorite to toggle here.
        return 0;
    }

    @Override
    public void onControlsToggled(boolean show) {

    }

    @Override
    public void onShareClicked() {

    }

    @Override
    protected View getRootView() {
        return findViewById(R.id.root);
    }
}
