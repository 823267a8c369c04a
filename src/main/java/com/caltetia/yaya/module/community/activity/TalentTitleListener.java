/*
 * Title-bar listener for the talent page: the left button finishes the activity and the right
 * button starts TalentTopActivity.
 */
package com.caltetia.yaya.module.community.activity;

import com.caltetia.yaya.common.view.CommonTitle;

/**
 * Title bar of the talent page: back closes it, the right button opens the talent ranking.
 */
class TalentTitleListener implements CommonTitle.OnTitleClickListener {

    final TalentActivity activity;

    TalentTitleListener(TalentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick() {
        // The current activity stays on the back stack under the ranking, because only the left
        // button finishes it.
        TalentTopActivity.start(activity);
    }
}
