/*
 * Click handler that opens SimpleVideoPlayActivity from the given SupportDetailActivity with the
 * ScoreInfo's videoUrl; the url is read when the tap happens, not when the listener is built.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.view.View;

import com.caltetia.yaya.common.bean.ScoreInfo;
import com.caltetia.yaya.module.video.activity.SimpleVideoPlayActivity;

/**
 * Plays the result video of a support project.
 */
class VideoClickListener implements View.OnClickListener {
    final SupportDetailActivity activity;
    final ScoreInfo scoreInfo;

    VideoClickListener(SupportDetailActivity activity, ScoreInfo scoreInfo) {
        this.activity = activity;
        this.scoreInfo = scoreInfo;
    }

    @Override
    public void onClick(View v) {
        SimpleVideoPlayActivity.launch(activity, scoreInfo.videoUrl);
    }
}
