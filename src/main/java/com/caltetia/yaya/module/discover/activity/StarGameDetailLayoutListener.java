/*
 * Stores peopleLayout's measured width in its tag after the first global layout pass. It then
 * removes itself so this runs only once.
 */
package com.caltetia.yaya.module.discover.activity;

import android.view.ViewTreeObserver;

class StarGameDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final StarGameDetailActivity activity;

    StarGameDetailLayoutListener(StarGameDetailActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.peopleLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.peopleLayout.setTag(activity.peopleLayout.getWidth());
    }

}
