/*
 * Handler that reacts to message code 272 by ending the rank fragment's pull-to-refresh spinner
 * and hiding its empty view; any other message code is ignored.
 */
package com.prinodor.chat.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class RankHandler extends Handler{
    final RankFragment rankFragment;

    RankHandler(RankFragment rankFragment) {
        this.rankFragment=rankFragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what){
            // 停止刷新
            case 272:
                rankFragment.refreshLayout.setRefreshing(false);
                rankFragment.emptyView.setVisibility(View.GONE);
                break;
            default:
                break;
            }
    }
}
