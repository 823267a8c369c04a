/*
 * Click handler shared by every related star label; the star id is read from the clicked view's
 * tag.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.view.View;

import com.caltetia.yaya.module.star.activity.StarActivity;

/**
 * Opens the page of the related star whose id is the tapped label's tag.
 */
class RelatedStarClickListener implements View.OnClickListener {
    final SupportDetailActivity activity;

    RelatedStarClickListener(SupportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Tags that are not a Long, such as null or a boxed Integer, are ignored.
        if (tag instanceof Long) {
            StarActivity.startWithId(activity, (Long) tag);
        }
    }
}
