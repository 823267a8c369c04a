/*
 * Page-change listener for the discover banner that moves the highlight among the dots. On each
 * selection it looks up dots tagged 0 to count-1 in the fragment's pointLayout and gives the
 * selected one line_bar2 and the rest line_bar1.
 */
package com.caltetia.yaya.module.discover;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.symeren.app.R;

class DiscoverPageChangeListener implements ViewPager.OnPageChangeListener {
    final int count;
    final DiscoverHomeFragment fragment;

    DiscoverPageChangeListener(DiscoverHomeFragment discoverHomeFragment, int i) {
        this.fragment = discoverHomeFragment;
        this.count = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        for (int i2 = 0; i2 < this.count; i2++) {
            ImageView imageView = (ImageView) this.fragment.pointLayout.findViewWithTag(i2);
            // A dot not found in the layout is skipped. For count 3 and page 1, dot 1 gets
            // line_bar2 and dots 0 and 2 get line_bar1.
            if (imageView != null) {
                imageView.setBackgroundResource(i == i2 ? R.drawable.line_bar2 : R.drawable.line_bar1);
            }
        }
    }
}
