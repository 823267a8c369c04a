/*
 * Keeps the history rank tabs in step with the pager. When a page is selected, it clicks the radio
 * button at the same index and asks that page's fragment to load its data if it is a
 * HistoryRankFragment.
 */
package com.caltetia.yaya.module.star.activity;

import android.support.v4.view.ViewPager;

import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.module.star.fragment.HistoryRankFragment;

class HistoryRankPageChangeListener implements ViewPager.OnPageChangeListener {

    final HistoryRankActivity activity;

    HistoryRankPageChangeListener(final HistoryRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // getChildAt must find a child for every page position; performClick runs the radio
        // group's own click handling as if the button were tapped.
        activity.radioGroup.getChildAt(position).performClick();
        if (activity.pagerAdapter != null) {
            BaseFragment fragment = activity.pagerAdapter.getFragment(position);
            // Pages that are not yet created, or that are not a HistoryRankFragment, are skipped.
            if (fragment != null && fragment instanceof HistoryRankFragment) {
                ((HistoryRankFragment) fragment).loadData();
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
