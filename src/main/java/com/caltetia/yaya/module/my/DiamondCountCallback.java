/*
 * Takes the chat balance query result, stores it as the logged-in user's diamond count on the
 * given fragment, and redraws its diamond row.
 */
package com.caltetia.yaya.module.my;

import app.chat.ChatManager;

class DiamondCountCallback implements ChatManager.BalanceCallback {

    final MyFragment fragment;

    DiamondCountCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBalance(long count) {
        fragment.getLoginUser().diamondNum = Integer.parseInt(String.valueOf(count));
        fragment.updateDiamondLayout();
    }
}
