/*
 * Vote callback that turns the chosen VoteOption into a takePartSupport request carrying the
 * support id and the option id, with voteLayout as callback.
 */
package com.caltetia.yaya.module.recreation.activity;

import com.caltetia.yaya.common.bean.VoteOption;
import com.caltetia.yaya.module.recreation.view.VoteCallback;

import app.AppManager;

/**
 * Sends the vote that the user chose in the page's vote area; the vote area takes the answer.
 */
class SupportVoteCallbackAdapter implements VoteCallback {
    final SupportDetailActivity activity;

    SupportVoteCallbackAdapter(SupportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVote(VoteOption option) {
        // Stops when checkLogin(true) returns false or the vote area is missing, since that area
        // shows the loading state and takes the answer.
        if (!activity.checkLogin(true) || activity.voteLayout == null) {
            return;
        }
        activity.voteLayout.showLoading();
        // Type 2: a vote for one option of the support.
        AppManager.getInstance().getConfigManager().getUserService().takePartSupport(activity.id, option.id, 2, activity.voteLayout);
    }
}
