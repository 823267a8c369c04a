/*
 * Keeps ImageShowActivity's current index and its position title in step with the selected pager
 * page. Scroll callbacks are ignored.
 */
package com.caltetia.yaya.module.common;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    final ImageShowActivity activity;

    ImagePageChangeListener(ImageShowActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.index = position;
        // Shows a 1-based position out of the adapter count: page 0 of 5 reads 1/5.
        activity.titleText.setText((activity.index + 1) + "/" + activity.adapter.getCount());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
