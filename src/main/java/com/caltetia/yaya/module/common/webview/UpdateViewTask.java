/*
 * Runnable that calls onWebPause on the bridge's activity; it is the counterpart of
 * ReloadPageTask's onWebResume.
 */
package com.caltetia.yaya.module.common.webview;

class UpdateViewTask implements Runnable {
    final WebViewActivity.JsBridge owner;

    UpdateViewTask(WebViewActivity.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.onWebPause();
    }
}
