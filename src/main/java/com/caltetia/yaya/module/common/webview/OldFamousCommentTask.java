/*
 * Runnable that, when the activity's web view exists, calls the page's getOldFamousComment with
 * the app's version name from AppUtils.
 */
package com.caltetia.yaya.module.common.webview;

import com.framework.common.utils.AppUtils;
import com.framework.common.utils.Logger;

class OldFamousCommentTask implements Runnable {
    final WebViewActivity.JsBridge bridge;

    OldFamousCommentTask(WebViewActivity.JsBridge jsBridge) {
        this.bridge = jsBridge;
    }

    @Override
    public void run() {
        if (this.bridge.activity.mWebView != null) {
            String version = AppUtils.getVersionName(this.bridge.activity.mContext);
            Logger.i(this.bridge.activity.TAG, "---JS load getOldFamousComment= version " + version);
            // The version name is wrapped in single quotes, so the page receives it as a
            // JavaScript string argument.
            this.bridge.activity.mWebView.loadUrl("javascript:getOldFamousComment('" + version + "');");
        }
    }
}
