/*
 * On each page selection, calls onHiddenChanged(false) on the fragment that the
 * CommunityPagerAdapter holds at the selected position. Scroll callbacks are ignored.
 */
package com.caltetia.yaya.module.community;

import android.support.v4.view.ViewPager;

/**
 * Tells the page that becomes current that it is shown: pages stay attached inside the pager, so
 * their visibility hook is called by hand, as StarFragment does for its tabs.
 */
class CommunityPageChangeListener implements ViewPager.OnPageChangeListener {

    final CommunityFragment fragment;

    CommunityPageChangeListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The instanceof check also skips a null or different adapter, where getFragment is not
        // available.
        if (fragment.viewPager.getAdapter() instanceof CommunityFragment.CommunityPagerAdapter) {
            ((CommunityFragment.CommunityPagerAdapter) fragment.viewPager.getAdapter()).getFragment(position).onHiddenChanged(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
