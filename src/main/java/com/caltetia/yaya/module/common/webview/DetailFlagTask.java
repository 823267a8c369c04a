/*
 * Runnable that answers the page's detail-flag request. If the bridge's activity still has a web
 * view, it calls the page's getDetailFlag('yes') and then detailWinHeight with the screen height
 * from DisplayUtils.
 */
package com.caltetia.yaya.module.common.webview;

import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;

class DetailFlagTask implements Runnable {
    final WebViewActivity.JsBridge bridge;

    DetailFlagTask(WebViewActivity.JsBridge jsBridge) {
        this.bridge = jsBridge;
    }

    @Override
    public void run() {
        Logger.i(this.bridge.activity.TAG, "---JS load getDetailFlag=");
        if (this.bridge.activity.mWebView != null) {
            this.bridge.activity.mWebView.loadUrl("javascript:getDetailFlag('yes');");
            int screenHeight = DisplayUtils.getScreenHeight(this.bridge.activity.mContext);
            Logger.i(this.bridge.activity.TAG, "---JS load detailWinHeight=" + screenHeight);
            // The height is joined in as a bare number, e.g. a height of 1920 gives
            // javascript:detailWinHeight(1920);.
            this.bridge.activity.mWebView.loadUrl("javascript:detailWinHeight(" + screenHeight + ");");
        }
    }
}
