/*
 * Runnable that calls onWebResume on the bridge's activity when it is posted.
 */
package com.caltetia.yaya.module.common.webview;

class ReloadPageTask implements Runnable {
    final WebViewActivity.JsBridge owner;

    ReloadPageTask(WebViewActivity.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.onWebResume();
    }
}
