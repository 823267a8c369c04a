/*
 * Runnable that passes the message from the page script to the activity's setExtraUrl;
 * ClearMessageTask later resets it to null.
 */
package com.caltetia.yaya.module.common.webview;

class ShowMessageTask implements Runnable {
    private final String message;

    final WebViewActivity.JsBridge owner;

    ShowMessageTask(WebViewActivity.JsBridge owner, final String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.activity.setExtraUrl(message);
    }
}
