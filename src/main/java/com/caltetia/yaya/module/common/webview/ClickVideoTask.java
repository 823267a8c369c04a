/*
 * Runnable that launches SimpleVideoPlayActivity from the bridge's activity with the tapped video
 * URL. It does nothing for a null or empty URL, and it can be posted to the UI thread.
 */
package com.caltetia.yaya.module.common.webview;

import android.text.TextUtils;

import com.caltetia.yaya.module.video.activity.SimpleVideoPlayActivity;

/**
 * Plays a video tapped inside the article.
 */
class ClickVideoTask implements Runnable {
    final LocalInfoWebActivity.JsInterface bridge;
    final String videoUrl;

    ClickVideoTask(LocalInfoWebActivity.JsInterface bridge, String videoUrl) {
        this.bridge = bridge;
        this.videoUrl = videoUrl;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(videoUrl)) {
            SimpleVideoPlayActivity.launch(bridge.activity, videoUrl);
        }
    }
}
