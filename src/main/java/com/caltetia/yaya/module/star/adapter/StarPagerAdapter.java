/*
 * Serves a given fragment list to a ViewPager by position and reports a count of zero when the
 * list is null; the list is held by reference, not copied.
 */
package com.caltetia.yaya.module.star.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class StarPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public StarPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int pos) {
        return fragments.get(pos);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
