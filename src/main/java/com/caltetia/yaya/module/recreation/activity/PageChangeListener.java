/*
 * Pager listener of WelfareBenefitsActivity that moves tabLayout to the selected page; scroll
 * progress and scroll state are ignored.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab bar on the page the user swiped to.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final WelfareBenefitsActivity activity;

    PageChangeListener(WelfareBenefitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only updates the tab when it differs, so the tab and the page do not keep setting each
        // other.
        if (position != activity.tabLayout.getCurrentTab()) {
            // Relies on page positions and tab indexes matching one to one.
            activity.tabLayout.setCurrentTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
