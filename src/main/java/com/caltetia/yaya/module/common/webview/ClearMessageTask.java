/*
 * Runnable that clears the activity's extra URL by passing null to setExtraUrl; it is the
 * counterpart of ShowMessageTask.
 */
package com.caltetia.yaya.module.common.webview;

class ClearMessageTask implements Runnable {
    final WebViewActivity.JsBridge owner;

    ClearMessageTask(WebViewActivity.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.setExtraUrl(null);
    }
}
