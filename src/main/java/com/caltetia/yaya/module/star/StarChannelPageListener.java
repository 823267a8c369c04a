/*
 * Keeps the banner's dot indicator in step with the pager. On each page selection, the dot for the
 * selected page gets the line_bar2 background and every other dot gets line_bar1.
 */
package com.caltetia.yaya.module.star;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.symeren.app.R;

class StarChannelPageListener implements ViewPager.OnPageChangeListener {

    final StarChannelHomeFragment fragment;
    final int pageCount;

    StarChannelPageListener(StarChannelHomeFragment fragment, int pageCount) {
        this.fragment = fragment;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pageCount; i++) {
            // Dots are found by their integer tag, so each must be tagged with its page index; an
            // index with no matching view is skipped.
            ImageView imageView = (ImageView) fragment.pointLayout.findViewWithTag(i);
            if (imageView != null) {
                imageView.setBackgroundResource(position == i ? R.drawable.line_bar2 : R.drawable.line_bar1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
