/*
 * Pages through a list of stars with one detail fragment per star. The page count and the page
 * content both read the list given to the constructor, and a null list gives no pages.
 */
package com.caltetia.yaya.module.star.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.module.star.fragment.StarDetailFragment;

import java.util.List;

/**   
 * @Title: StarDetailPagerAdapter.java 
 * @Package com.caltetia.yaya.module.star.adapter 
 */
public class StarDetailPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Builds a new StarDetailFragment per page from the star list, and the state adapter may drop
     * and recreate off-screen pages.
     */
    private List<Star> stars ;
    /**
     * The list is kept by reference, so later changes to it show only after the pager is told the
     * data changed.
     */
    public StarDetailPagerAdapter(FragmentManager fm, List<Star> stars) {
        super(fm);
        this.stars = stars ;
    }

    @Override
    public Fragment getItem(int pos) {
        // A fresh fragment is made on each call, so per-page state lives in the Star passed to
        // newInstance.
        return StarDetailFragment.newInstance(stars.get(pos));
    }

    @Override
    public int getCount() {
        return stars == null ? 0 : stars.size();
    }
}
