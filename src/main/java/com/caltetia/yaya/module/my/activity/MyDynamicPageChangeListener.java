/*
 * Keeps the activity's tab strip in step with its ViewPager. Selecting a page makes the tab at the
 * same index current. Scroll offsets and scroll-state changes are ignored.
 */
package com.caltetia.yaya.module.my.activity;

import android.support.v4.view.ViewPager;

class MyDynamicPageChangeListener implements ViewPager.OnPageChangeListener{
    final MyDynamicActivity activity;

    MyDynamicPageChangeListener(MyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Relies on tabs and pages sharing the same index order.
        activity.tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
