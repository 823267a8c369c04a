/*
 * Service listener the activity waits on before sharing. On both result and error it dismisses the
 * loading dialog and calls shareToSina on the activity's share manager with the stored category,
 * content and source. The service result, cast to String, becomes the share text when it is
 * non-null; otherwise fallbackText is used.
 */
package com.caltetia.yaya.module.common.webview;

import com.caltetia.yaya.common.listener.ServiceListener;

class WebViewServiceCallback implements ServiceListener {
    final String category;
    final String content;
    final String fallbackText;
    final String source;
    final WebViewActivity activity;

    WebViewServiceCallback(WebViewActivity webViewActivity, String str, String str2, String str3, String str4) {
        this.activity = webViewActivity;
        this.category = str;
        this.content = str2;
        this.source = str3;
        this.fallbackText = str4;
    }

    /**
     * Intermediate notifications are ignored; only the final result or the error leads to a share.
     */
    @Override
    public void onAction(ServiceListener.ActionTypes actiontypes, Object obj) {
    }

    @Override
    public void onActionResult(ServiceListener.ActionTypes actiontypes, Object obj, Object obj2) {
        this.activity.dismissLoadingDialog();
        if (obj2 != null) {
            // The third shareToSina argument is the resolved text; the trailing 0 and 0L are the
            // same in all three calls.
            this.activity.obtainShareManager(this.activity.shareCallback).shareToSina(this.category, this.content, (String) obj2, this.source, 0, 0L);
        } else {
            this.activity.obtainShareManager(this.activity.shareCallback).shareToSina(this.category, this.content, this.fallbackText, this.source, 0, 0L);
        }
    }

    @Override
    public void onActionError(ServiceListener.ActionTypes actiontypes, int i, String str, Object obj) {
        // An error still dismisses the dialog and shares, only with fallbackText in place of the
        // service result.
        this.activity.dismissLoadingDialog();
        this.activity.obtainShareManager(this.activity.shareCallback).shareToSina(this.category, this.content, this.fallbackText, this.source, 0, 0L);
    }
}
