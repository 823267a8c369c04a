/*
 * Keeps the logged-in user's stored counters in step when the page deletes a list item. Type 1
 * lowers interactNum, type 2 lowers prizeNum, and the changed user is written back through the
 * login user DAO.
 */
package com.caltetia.yaya.module.common.webview;

import app.AppManager;

class DeleteListItemRunnable implements Runnable {
    // interact list
    public static final int LIKE_TYPE = 1;
    // prize list
    public static final int PRIZE_TYPE = 2;

    final WebViewActivity.JsBridge bridge;
    final int itemType;

    DeleteListItemRunnable(WebViewActivity.JsBridge bridge, int itemType) {
        this.bridge = bridge;
        this.itemType = itemType;
    }

    @Override
    public void run() {
        switch (itemType) {
            case LIKE_TYPE:
                //更新互动个数
                if (bridge.activity.getLoginUser().interactNum > 0) {
                    bridge.activity.getLoginUser().interactNum--;
                    AppManager.getInstance().getDbManager().getDaoSession().getLoginUserDao().updateUser(bridge.activity.getLoginUser());
                }
                break;
            case PRIZE_TYPE:
                //更新奖品个数
                if (bridge.activity.getLoginUser().prizeNum > 0) {
                    bridge.activity.getLoginUser().prizeNum--;
                    AppManager.getInstance().getDbManager().getDaoSession().getLoginUserDao().updateUser(bridge.activity.getLoginUser());
                }
                break;
            // Any other type value is ignored.
            default:
                break;
        }
    }
}
