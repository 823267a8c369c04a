/*
 * Runnable that binds a list of PraiseInfo to ConfessActivity's award list and then reveals the
 * award block.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

import com.caltetia.yaya.common.bean.PraiseInfo;
import com.caltetia.yaya.module.star.adapter.ConfessAwardAdapter;

import java.util.List;

/**
 * Fills the award list in the wall header and shows the block; posted with a delay, so it does
 * nothing once the activity is finishing.
 */
class AwardShowTask implements Runnable {

    final ConfessActivity activity;
    final List<PraiseInfo> infos;

    AwardShowTask(final ConfessActivity activity, List<PraiseInfo> infos) {
        this.activity = activity;
        this.infos = infos;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        // The adapter is kept on the activity, which resets an award's state through it after a
        // claim.
        if (activity.rewardAdapter == null) {
            activity.rewardAdapter = new ConfessAwardAdapter(activity);
            activity.awardList.setAdapter(activity.rewardAdapter);
        }
        // Each run replaces every row with infos rather than appending, so repeated runs show only
        // the latest list.
        activity.rewardAdapter.replaceItems(infos);
        activity.rewardAdapter.notifyDataSetChanged();
        // The block is made visible only after the rows are set, so it never appears with stale
        // content.
        activity.awardLayout.setVisibility(View.VISIBLE);
    }
}
