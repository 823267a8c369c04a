/*
 * Runs the page's checkImageLoad() JavaScript in the activity's WebView. It is skipped once the
 * activity is finishing or has no WebView.
 */
package com.caltetia.yaya.module.common.webview;

/**
 * Asks the article page for its images, which the page hands back to be loaded.
 */
class ImageCheckTask implements Runnable {
    final LocalInfoWebActivity activity;

    ImageCheckTask(LocalInfoWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && activity.mWebView != null) {
            activity.mWebView.loadUrl("javascript:checkImageLoad()");
        }
    }
}
