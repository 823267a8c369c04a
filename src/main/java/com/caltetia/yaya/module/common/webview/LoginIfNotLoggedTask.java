/*
 * Runnable that opens the login screen only when the activity's user is not logged in. For a
 * logged-in user it does nothing.
 */
package com.caltetia.yaya.module.common.webview;

import com.caltetia.yaya.module.my.activity.LoginActivity;

class LoginIfNotLoggedTask implements Runnable {
    final WebViewActivity.JsBridge owner;

    LoginIfNotLoggedTask(WebViewActivity.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.activity.getLoginUser().isLogin) {
            LoginActivity.launch(owner.activity.activity);
        }
    }
}
