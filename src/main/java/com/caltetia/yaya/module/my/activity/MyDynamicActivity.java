/*
 * Hosts the signed-in user's published content as tabbed pages in a ViewPager, with the tab set
 * chosen by whether the user is a star account. Star accounts get three tabs, with the dynamics
 * page first, and other users get two. tabEntities sets the count and titles, and TabPagerAdapter
 * must build fragments in the same order so each tab matches its page. Tab taps move the pager,
 * and activity results are passed on to the dynamics fragment once it has been created.
 */
package com.caltetia.yaya.module.my.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.IBaseFragment;
import com.framework.common.view.tablayout.CommonTabLayout;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.module.common.CommonDialogFragmentActivity;
import com.caltetia.yaya.module.my.fragment.FansZoneFragment;
import com.caltetia.yaya.module.my.fragment.GameTopicFragment;
import com.caltetia.yaya.module.my.fragment.MyDynamicFragment;

import java.util.ArrayList;

import app.tab.model.TabEntityImpl;
import app.tab.contract.TabEntity;
import app.tab.contract.TabSelectListener;

public class MyDynamicActivity extends CommonDialogFragmentActivity implements TabSelectListener {

    private ViewPager viewPager;
    CommonTabLayout tabLayout;
    private ArrayList<TabEntity> tabEntities;
    private IBaseFragment currentFragment2;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_dynamic_layout);
    }

    @Override
    public void initViews() {
        TextView titleView = (TextView) findViewById(R.id.title_txt);
        titleView.setText(R.string.my_publish);
        Button backBtn = (Button) findViewById(R.id.left_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);

        tabLayout = (CommonTabLayout) findViewById(R.id.slidingtab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabEntities = new ArrayList<TabEntity>();
        // The tab order here must match the position checks in TabPagerAdapter.getItem, since both
        // branch on the same isStarAccount flag.
        if (getLoginUser().isStarAccount) {
            tabEntities.add(new TabEntityImpl("我的动态", 0, 0));
            tabEntities.add(new TabEntityImpl("粉圈", 0, 0));
            tabEntities.add(new TabEntityImpl("游戏帖子", 0, 0));
        } else {
            tabEntities.add(new TabEntityImpl("粉圈", 0, 0));
            tabEntities.add(new TabEntityImpl("游戏帖子", 0, 0));
        }

        // With the limit set to the tab count, every page is kept alive off-screen, so switching
        // tabs does not destroy and rebuild fragments.
        viewPager.setOffscreenPageLimit(tabEntities.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        tabLayout.setOnTabSelectListener(this);
        tabLayout.setTabData(tabEntities);
        // Swipes are reported through this listener; tab taps move the pager in onTabSelected.
        viewPager.addOnPageChangeListener(new MyDynamicPageChangeListener(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the dynamics fragment is stored here, so for non-star users, who never get that
        // page, results are not passed on.
        if (currentFragment2 != null) {
            currentFragment2.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTabSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselected(int position) {
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            // Positions map to fragments in the same order as the titles in tabEntities; a
            // position outside the branch returns null.
            if (getLoginUser().isStarAccount) {
                if (position == 0) {
                    fragment = new MyDynamicFragment();
                    // The instance is kept so onActivityResult can pass results to it.
                    currentFragment2 = fragment;
                } else if (position == 1) {
                    fragment = new FansZoneFragment();
                } else if (position == 2) {
                    fragment = new GameTopicFragment();
                }
            } else {
                if (position == 0) {
                    fragment = new FansZoneFragment();
                } else if (position == 1) {
                    fragment = new GameTopicFragment();
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Count and titles both come from tabEntities, so adding a tab there also needs a
            // matching branch in getItem.
            return tabEntities.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabEntities.get(position).getTitle();
        }

    }


}
