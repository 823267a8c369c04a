/*
 * Runnable that hands a comment id to the page by calling pubComment with the id in single quotes,
 * doing nothing when the activity has no web view.
 */
package com.caltetia.yaya.module.common.webview;

import com.framework.common.utils.Logger;

class PubCommentTask implements Runnable {
    final WebViewActivity activity;
    final String commentId;

    PubCommentTask(WebViewActivity webViewActivity, String str) {
        this.activity = webViewActivity;
        this.commentId = str;
    }

    @Override
    public void run() {
        if (this.activity.mWebView != null) {
            Logger.i(this.activity.TAG, "---JS load commentId=" + this.commentId);
            this.activity.mWebView.loadUrl("javascript:pubComment('" + this.commentId + "')");
        }
    }
}
