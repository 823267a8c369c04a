/*
 * Answers the page's newVersion request on the UI thread. It reads the app's version name and
 * calls the page's getNewVersion function with it as a single-quoted string argument; nothing runs
 * without a WebView.
 */
package com.caltetia.yaya.module.common.webview;

import com.framework.common.utils.AppUtils;
import com.framework.common.utils.Logger;

class NewVersionRunnable implements Runnable {

    final WebViewActivity.JsBridge bridge;

    NewVersionRunnable(WebViewActivity.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {

        if (bridge.activity.mWebView != null) {
            String version = AppUtils.getVersionName(bridge.activity.mContext);
            Logger.i(bridge.activity.TAG, "---JS load getNewVersion= version " + version);
            bridge.activity.mWebView.loadUrl("javascript:getNewVersion('" + version + "');");
        }

    }
}
