/*
 * Shows a loading dialog and asks the star home service's focusStar for the current star with the
 * fixed value 1, passing the activity along.
 */
package com.caltetia.yaya.module.star.activity;

import android.view.View;

class FansGameShareClickListener implements View.OnClickListener {

    final FansGameActivity activity;

    FansGameShareClickListener(final FansGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingDialog();
        long starid = 0;
        if (activity.star != null) {
            starid = activity.star.id;
        }
        // The activity goes in as the last argument, next to the star and the value 1.
        activity.app.getConfigManager().getStarHomeService().focusStar(activity.star, 1, activity);
    }

}
