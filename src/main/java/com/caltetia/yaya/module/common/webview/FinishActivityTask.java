/*
 * Runnable that looks up the Handler registered in AppManager under MainActivity's canonical class
 * name, asks it to show the discover view, then finishes the web view activity.
 */
package com.caltetia.yaya.module.common.webview;

import android.os.Handler;

import com.caltetia.yaya.module.MainActivity;

import app.AppManager;

class FinishActivityTask implements Runnable {
    final WebViewActivity.JsBridge bridge;

    FinishActivityTask(WebViewActivity.JsBridge jsBridge) {
        this.bridge = jsBridge;
    }

    @Override
    public void run() {
        Handler handler = AppManager.getInstance().handlers.get(MainActivity.class.getCanonicalName());
        // With no registered handler the message is skipped, but finish still runs.
        if (handler != null) {
            handler.sendEmptyMessage(MainActivity.MSG_SHOW_DISCOVER);
        }
        this.bridge.activity.finish();
    }
}
