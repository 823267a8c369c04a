/*
 * Updates a VoteLinearLayout's own vote data locally after a successful vote and rebuilds the view
 * through setVote.
 */
package com.caltetia.yaya.module.recreation.view;

import com.caltetia.yaya.common.bean.VoteOption;

/**
 * After a successful vote, counts the vote on the chosen option, marks the user as having voted
 * and shows the vote again, now as results.
 */
class VotedListenerImpl implements OnVotedListener {
    final VoteLinearLayout layout;

    VotedListenerImpl(VoteLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onVoted(long optionId) {
        if (layout.vote == null || layout.options == null) {
            return;
        }
        // Only the first option with that id is counted; an unknown id adds no count, but the vote
        // is still marked as voted.
        for (VoteOption option : layout.options) {
            if (option.id == optionId) {
                option.voteCount++;
                break;
            }
        }
        layout.vote.userVoted = 1;
        layout.setVote(layout.vote, layout.options, layout.voteCallback);
    }
}
