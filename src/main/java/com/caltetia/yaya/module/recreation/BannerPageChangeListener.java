/*
 * Page-change listener of the home banner. It reduces the pager position modulo size to pick a
 * dot, then asks the banner adapter to count the ad at that position.
 */
package com.caltetia.yaya.module.recreation;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.symeren.app.R;

/**
 * Moves the highlighted banner dot to the selected page and counts the ad shown there.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;
    final int size;

    BannerPageChangeListener(HomeFragment fragment, int size) {
        this.fragment = fragment;
        this.size = size;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A size of zero would divide by zero in the modulo below, and without a dot layout there
        // is nothing to redraw.
        if (size <= 0 || fragment.pointLayout == null) {
            return;
        }
        // Example: with size 3, position 7 selects dot 7 % 3 = 1.
        int selected = position % size;
        for (int i = 0; i < fragment.pointLayout.getChildCount(); i++) {
            View point = fragment.pointLayout.getChildAt(i);
            // Every dot is reset on each change, so only the selected one keeps line_bar2.
            point.setBackgroundResource(i == selected ? R.drawable.line_bar2 : R.drawable.line_bar1);
        }
        if (fragment.bannerAdapter != null) {
            // Gets the raw position, not the reduced one.
            fragment.bannerAdapter.statisCurrentAd(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
