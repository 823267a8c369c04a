/*
 * Reads the activity's contentBean, subscribeChecking, login user and subscribed flag to choose
 * one of three actions: opening login, showing the cancel confirmation dialog, or sending a
 * subscribe request with the activity as the callback.
 */
package com.caltetia.yaya.module.common.webview;

import com.caltetia.yaya.module.my.activity.LoginActivity;

import app.AppManager;

/**
 * The page's subscribe button: a logged-out reader goes to login; subscribing is sent at once,
 * cancelling asks first.
 */
class SubscriptionTask implements Runnable {
    final LocalInfoWebActivity.JsInterface bridge;

    SubscriptionTask(LocalInfoWebActivity.JsInterface bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        LocalInfoWebActivity activity = bridge.activity;
        // Taps are dropped before the content loads and while subscribeChecking is set.
        if (activity.contentBean == null || activity.subscribeChecking) {
            return;
        }
        if (!activity.getLoginUser().isLogin) {
            LoginActivity.launch(activity);
        } else if (activity.subscribed) {
            activity.showActionDialog();
        } else {
            AppManager.getInstance().getConfigManager().getUserService().subscribe(1, activity.id, activity.contentBean.thirdPartyUserId, activity);
        }
    }
}
