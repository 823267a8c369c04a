/*
 * Keeps the star hall tab layout in step with the pager: each newly selected page's fragment is
 * told through onSelected, then the tab is moved to match.
 */
package com.caltetia.yaya.module.star.activity;

import android.support.v4.view.ViewPager;


class StarHallPageChangeListener implements ViewPager.OnPageChangeListener {

    final StarHallActivity activity;

    StarHallPageChangeListener(final StarHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        // fragments is indexed by page position, so it must hold an entry for every page;
        // onSelected runs before the tab is synced.
        activity.fragments.get(arg0).onSelected();

        // Only positions 0 to 2 move the tab; a tab that already matches is left alone, for
        // example when a tab tap caused the page change.
        if (arg0 != activity.tabLayout.getCurrentTab()) {
            switch (arg0) {
                case 0:
                    activity.tabLayout.setCurrentTab(0);
                    break;
                case 1:
                    activity.tabLayout.setCurrentTab(1);
                    break;
                case 2:
                    activity.tabLayout.setCurrentTab(2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
