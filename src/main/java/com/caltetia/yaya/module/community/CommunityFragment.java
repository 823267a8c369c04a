/*
 * Builds a two-tab community screen: a ViewPager holds a hot fragment and a ring fragment, a tab
 * strip shows a title and a normal or pressed icon for each page, and a search button opens a
 * search screen. initViews creates the adapter, sets it on the pager, and only then binds the tab
 * strip so it can read the adapter's pages. hide forwards to whichever child fragment is on
 * screen.
 */
package com.caltetia.yaya.module.community;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.base.IFragmentPagerAdapter;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.view.PagerSlidingTabStrip;
import com.caltetia.yaya.module.community.fragment.CommunityHotFragment;
import com.caltetia.yaya.module.community.fragment.CommunityRingFragment;
import com.caltetia.yaya.module.discover.activity.InteractStarSearchActivity;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment {
    private String[] titles;
    private PagerSlidingTabStrip tabStrip;
    private View searchButton;
    ViewPager viewPager;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_community);
    }

    @Override
    public void initViews() {
        // The adapter's getCount returns the length of this array, so it must stay the same length
        // as the fragment list and both icon arrays.
        titles = new String[]{"热门", "圈子"};
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        searchButton = findViewById(R.id.search_img);
        searchButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new CommunityPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new CommunityPageChangeListener(this));
        // Bound after setAdapter so the strip can read the page count, titles and icons from the
        // adapter.
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onPageResume() {
        UmsAgent.b(context, "c_community", "1", 0L);
    }

    @Override
    public void hide() {
        // Any failure while reaching the current child fragment is caught and only printed, so
        // hide never throws.
        try {
            if (viewPager != null) {
                ((CommunityPagerAdapter) viewPager.getAdapter()).getFragment(viewPager.getCurrentItem()).hide();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that land within the fast-click window are ignored.
        if (UrlUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.search_img:
                InteractStarSearchActivity.start(context, 4);
                break;
        }
    }

    /**
     * All lookups use the page index: position 0 is the hot page and position 1 the ring page in
     * the fragment list, in titles and in both icon arrays, so any index of 2 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    class CommunityPagerAdapter extends IFragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

        private final int[] iconResIds = {
                R.drawable.icon_community_hot,
                R.drawable.icon_community_ring};

        private final int[] pressIconResIds = {
                R.drawable.icon_community_hot_press,
                R.drawable.icon_community_ring_press};

        public CommunityPagerAdapter(FragmentManager fm) {
            super(fm);
            List<BaseFragment> fragments = new ArrayList<>();
            fragments.add(new CommunityHotFragment());
            fragments.add(new CommunityRingFragment());
            // The base adapter keeps this list, and hide reads from it through getFragment with
            // the pager's current index.
            setFragments(fragments);
        }

        @Override
        public int getIconResId(int index) {
            return iconResIds[index];
        }

        @Override
        public int getPressIconResId(int index) {
            return pressIconResIds[index];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

}
