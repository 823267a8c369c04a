/*
 * Runnable that always ends on the login screen. A logged-in user is first logged out through
 * AppManager; a logged-out user goes straight to login.
 */
package com.caltetia.yaya.module.common.webview;

import app.AppManager;
import com.caltetia.yaya.module.my.activity.LoginActivity;

class LogoutAndLoginTask implements Runnable {
    final WebViewActivity.JsBridge owner;

    LogoutAndLoginTask(WebViewActivity.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.getLoginUser().isLogin)
            AppManager.getInstance().logout();

        LoginActivity.launch(owner.activity.activity);
    }
}
