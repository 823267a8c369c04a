/*
 * Copies text that the page sends through copyToClipboard onto the system clipboard, on the UI
 * thread, and confirms with a toast.
 */
package com.caltetia.yaya.module.common.webview;

import android.content.ClipboardManager;

import com.symeren.app.R;

class CopyToClipboardRunnable implements Runnable {

    final WebViewActivity.JsBridge bridge;
    final String str;

    CopyToClipboardRunnable(WebViewActivity.JsBridge bridge, String str) {
        this.bridge = bridge;
        this.str = str;
    }

    @Override
    public void run() {

        // Nothing happens once the activity has no WebView. Any failure getting or writing the
        // clipboard shows the copy-error toast instead of the success text.
        if (bridge.activity.mWebView != null) {
            try {
                // 获得系统剪贴板服务。
                ClipboardManager clipboard = (ClipboardManager) bridge.activity.getSystemService(bridge.activity.CLIPBOARD_SERVICE);
                clipboard.setText(str);
                bridge.activity.showToastText("联系方式已复制到剪切板");
            } catch (Exception e) {
                e.printStackTrace();
                bridge.activity.showToastRes(R.string.constact_copy_err);
            }
        }
    }
}
