/*
 * Runnable that makes the activity run onLoadError, skipped whenever UrlUtils.isFastClick reports
 * a repeated call.
 */
package com.caltetia.yaya.module.common.webview;

import com.framework.common.utils.UrlUtils;

class HandleNetworkTask implements Runnable {
    final WebViewActivity.JsBridge owner;

    HandleNetworkTask(WebViewActivity.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!UrlUtils.isFastClick())
            owner.activity.onLoadError();
    }
}
