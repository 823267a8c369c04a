/*
 * Hosts three pages of welfare lists, one WelfareBenefitsFragment per tab index, and keeps a
 * CommonTabLayout and a ViewPager in step. initViews builds the tab entries and gives the pager an
 * adapter that creates each fragment on demand, appends it to the shared fragments list, and opens
 * on page 1. Tab selections move the pager and send one analytics event per tab. Activity results
 * go to the current page's fragment, looked up in the fragments list by creation order rather than
 * by page index.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.view.tablayout.CommonTabLayout;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.module.recreation.fragment.WelfareBenefitsFragment;
import com.wbtech.ums.UmsAgent;
import app.tab.model.TabEntityImpl;
import app.tab.contract.TabEntity;
import app.tab.contract.TabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利
 */
public class WelfareBenefitsActivity extends BaseFragmentActivity implements TabSelectListener, CommonTitle.OnTitleClickListener {

    private CommonTitle titleBar;
    CommonTabLayout tabLayout;
    /**
     * Filled by the adapter's getItem in the order the pager asks for pages, not in page order.
     * onActivityResult depends on that order, and onDestroy empties the list.
     */
    private List<BaseFragment> fragments; // 列表页
    private ViewPager viewPager;
    private ArrayList<TabEntity> tabs;

    /**
     * The intent carries no extras, and the screen reads nothing from it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WelfareBenefitsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_welfare_benefits);
    }

    @Override
    public void initViews() {
        if (fragments == null) {
            fragments = new ArrayList<BaseFragment>();
        }
        titleBar = (CommonTitle) findViewById(com.prinodor.chat.ui.R.id.title);
        titleBar.setListener(this);

        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        tabs = new ArrayList<TabEntity>();
        tabs.add(new TabEntityImpl(getString(R.string.welfare_benefits_outdate), 0, 0));
        tabs.add(new TabEntityImpl(getString(R.string.welfare_benefits_underway), 0, 0));
        tabs.add(new TabEntityImpl(getString(R.string.welfare_benefits_nostart), 0, 0));
        // A limit equal to the page count keeps all three fragments alive, so pages are not torn
        // down when the user moves away from them.
        viewPager.setOffscreenPageLimit(tabs.size());
        viewPager.setAdapter(new WelfareFragmentAdapter(getSupportFragmentManager()));
        tabLayout.setOnTabSelectListener(this);

        tabLayout.setTabData(tabs);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Opening on page 1 (the middle tab) is why the switch in onActivityResult treats the list
        // as [page 1, page 0, page 2].
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.clear();
    }

    @Override
    public void initData() {
        // Sends the same "3" code that onTabSelected sends for tab 1, since the screen opens on
        // that tab.
        UmsAgent.b(instance, "m_well", "3", 0L);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLeftClick() {
        // The title's left button closes the screen.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skipped until at least one fragment has been created, so get never runs on an empty
        // list.
        if (fragments != null && !fragments.isEmpty()) {
            int currentItem = viewPager.getCurrentItem();
            int position = 0;
            // Maps page index to list index: page 0 goes to 1, page 1 goes to 0, and any other
            // page goes to 2. For example, with the user on the second tab the result goes to
            // fragments.get(0).
            switch (currentItem) {
                case 0:
                    //已结束
                    position = 1;
                    break;
                case 1:
                    //进行中
                    position = 0;
                    break;
                default:
                    //未开始
                    position = 2;
                    break;
            }
            fragments.get(position).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Moves the pager first, then logs code "2", "3" or "4" for tabs 0 to 2. Any other
        // position only moves the pager.
        viewPager.setCurrentItem(position);
        switch (position) {
            case 0:
                UmsAgent.b(instance, "m_well", "2", 0L);
                break;
            case 1:
                UmsAgent.b(instance, "m_well", "3", 0L);
                break;
            case 2:
                UmsAgent.b(instance, "m_well", "4", 0L);
                break;
        }
    }

    @Override
    public void onTabReselected(int position) {

    }

    /**
     * An inner class, so getItem can add to the activity's fragments list and
     * getCount/getPageTitle can read tabs. tabs must therefore be built before setAdapter is
     * called.
     */
    class WelfareFragmentAdapter extends FragmentPagerAdapter {

        public WelfareFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Each fragment is given its page index through newInstance.
            WelfareBenefitsFragment myWorkListFragment = WelfareBenefitsFragment.newInstance(arg0);
            fragments.add(myWorkListFragment);
            return myWorkListFragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }
    }

}
