/*
 * Runnable that, when run, calls onPageCleared on the activity held by the given JS bridge.
 */
package com.caltetia.yaya.module.common.webview;

class ContentRefreshTask implements Runnable {
    final WebViewActivity.JsBridge bridge;

    ContentRefreshTask(WebViewActivity.JsBridge jsBridge) {
        this.bridge = jsBridge;
    }

    @Override
    public void run() {
        this.bridge.activity.onPageCleared();
    }
}
