/*
 * Runnable that pushes the activity's user info JSON to the page by calling refreshWebView with it
 * as the argument. It logs instead when buildUserInfoJson returns empty, and any exception thrown
 * on the way is caught and dropped.
 */
package com.caltetia.yaya.module.common.webview;

import android.text.TextUtils;

import com.framework.common.utils.Logger;

class RefreshWebViewTask implements Runnable {
    final WebViewActivity activity;

    RefreshWebViewTask(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void run() {
        try {
            if (this.activity.mWebView != null) {
                String buildUserInfoJson = this.activity.buildUserInfoJson();
                if (!TextUtils.isEmpty(buildUserInfoJson)) {
                    Logger.i(this.activity.TAG, "---JS load refreshWebView=" + buildUserInfoJson);
                    // The JSON is inserted unquoted, so the page receives an object literal rather
                    // than a string.
                    this.activity.mWebView.loadUrl("javascript:refreshWebView(" + buildUserInfoJson + ");");
                    // Returning here skips the empty-json log line below.
                    return;
                }
                Logger.i(this.activity.TAG, "---JS load refreshWebView json is empty");
            }
        } catch (Exception e) {
        }
    }
}
