/*
 * Runnable that passes an image index to the page by calling imgPosition(position) in the
 * activity's web view, skipping the call when the web view is null.
 */
package com.caltetia.yaya.module.common.webview;

import com.framework.common.utils.Logger;

class ImgPositionTask implements Runnable {
    final WebViewActivity activity;
    final int position;

    ImgPositionTask(WebViewActivity webViewActivity, int i) {
        this.activity = webViewActivity;
        this.position = i;
    }

    @Override
    public void run() {
        if (this.activity.mWebView != null) {
            Logger.i(this.activity.TAG, "---JS load imgPosition=" + this.position);
            // Index 3 yields javascript:imgPosition(3);.
            this.activity.mWebView.loadUrl("javascript:imgPosition(" + this.position + ");");
        }
    }
}
