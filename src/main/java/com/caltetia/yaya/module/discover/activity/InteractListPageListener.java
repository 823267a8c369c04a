/*
 * Keeps InteractListActivity in step with its ViewPager: each page selection asks the matching
 * fragment in fragments2 to load data with a delay argument of 10.
 */
package com.caltetia.yaya.module.discover.activity;

import android.support.v4.view.ViewPager;

import com.caltetia.yaya.module.discover.fragment.InteractItemFragment;

class InteractListPageListener implements ViewPager.OnPageChangeListener {
    final InteractListActivity activity;

    InteractListPageListener(InteractListActivity interactListActivity) {
        this.activity = interactListActivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int position) {
        ((InteractItemFragment) this.activity.fragments2.get(position)).postLoadDataDelayed(10);
        // The activity's position numbering is offset by two from the pager index, so selecting
        // page 0 moves it to position 2.
        this.activity.moveToPosition(position + 2);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
}
