/*
 * Keeps the banner's page indicators in step with the ViewPager by restyling the indicator views
 * in the layout's pointLayout each time a page is selected.
 */
package com.caltetia.yaya.common.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.symeren.app.R;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final BannerPagerLayout layout;
    final int pageCount;

    BannerPageChangeListener(BannerPagerLayout bannerPagerLayout, int i) {
        this.layout = bannerPagerLayout;
        this.pageCount = i;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // highlight the indicator of the selected page
        for (int i = 0; i < this.pageCount; i++) {
            // Indicators are found by the tag Integer.valueOf(i), so each must carry its index as
            // a tag, and untagged ones are skipped. With pageCount 3 and position 1, index 1 gets
            // line_bar2 and indexes 0 and 2 get line_bar1.
            ImageView imageView = (ImageView) this.layout.pointLayout.findViewWithTag(Integer.valueOf(i));
            if (imageView != null) {
                imageView.setBackgroundResource(position == i ? R.drawable.line_bar2 : R.drawable.line_bar1);
            }
        }
    }
}
