/*
 * Click handler for one tab of a PagerSlidingTabStrip: it holds the tab's index, fixed at
 * creation, and moves the strip's ViewPager to that page when clicked.
 */
package com.caltetia.yaya.common.view;

import android.view.View;

/**
 * Tab 选中事件<br>
 */
class TabClickListener implements View.OnClickListener {

    final int position;
    final PagerSlidingTabStrip tabStrip;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.tabStrip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        tabStrip.viewPager.setCurrentItem(position);
    }

}
