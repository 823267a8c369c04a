/*
 * Share listener for the web view activity that reacts only to success. It converts the platform
 * to its numeric code via ShareManager.platformCode, tells the page through shareSuccess when
 * allowed, and then passes the same code string to onUrlChanged. Start and failure events are
 * ignored.
 */
package com.caltetia.yaya.module.common.webview;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.library.share.BaseUManager;
import com.caltetia.yaya.library.share.ShareManager;

import org.json.JSONObject;

class WebViewShareListener implements BaseUManager.ShareListener {
    final WebViewActivity activity;

    WebViewShareListener(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public void onShareStart(BaseUManager.Platform platform) {
    }

    @Override
    public void onShareFailed() {
    }

    @Override
    public void onShareSuccess(BaseUManager.Platform platform) {
        // A null platform skips both the page callback and onUrlChanged.
        if (platform != null) {
            String platformCode = String.valueOf(ShareManager.platformCode(platform));
            // The page is told only when its share info has hasCallback set and the web view still
            // exists.
            if (this.activity.shareInfo != null && this.activity.shareInfo.hasCallback && this.activity.mWebView != null) {
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("platform", platformCode);
                    Logger.i(this.activity.TAG, "---JS load shareSuccess");
                    // The JSON is wrapped in single quotes, so for code 1 the page gets the string
                    // '{"platform":"1"}'.
                    this.activity.mWebView.loadUrl("javascript:shareSuccess('" + jSONObject.toString() + "')");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This runs whether or not the page was told.
            this.activity.onUrlChanged(platformCode);
        }
    }
}
