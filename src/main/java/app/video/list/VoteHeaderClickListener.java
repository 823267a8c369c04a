/*
 * Forwards a click on a row's vote icon to the VoteAdapter's listener as onVoteClick with the
 * stored FamousInfo, if a listener is set.
 */
package app.video.list;

import android.view.View;

import com.caltetia.yaya.common.bean.FamousInfo;

class VoteHeaderClickListener implements View.OnClickListener {
    final VoteAdapter adapter;
    final FamousInfo user;

    VoteHeaderClickListener(VoteAdapter adapter, FamousInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(android.view.View view) {
        if (adapter.listener != null) {
            adapter.listener.onVoteClick(user);
        }
    }
}
