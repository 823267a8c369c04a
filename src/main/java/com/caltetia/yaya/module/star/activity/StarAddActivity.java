/*
 * Hosts a two-page ViewPager, holding the hot and hall fragments, behind an icon tab strip. The
 * right button opens the star search screen. The page count comes from titles, and each page's
 * icons come from two parallel arrays indexed by position. The ServiceListener callbacks do
 * nothing.
 */
package com.caltetia.yaya.module.star.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PagerSlidingTabStrip;
import com.caltetia.yaya.module.discover.activity.InteractStarSearchActivity;
import com.caltetia.yaya.module.star.fragment.StarAddHallFragment;
import com.caltetia.yaya.module.star.fragment.StarAddHotFragment;

/**
 * 添加明星页
 */
public class StarAddActivity extends BaseFragmentActivity implements ServiceListener {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private String[] titles;
    private View rightButton;

    public static void start(Context context) {
        context.startActivity(new Intent(context, StarAddActivity.class));
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_star_add);
    }

    @Override
    public void initViews() {
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
        rightButton = findViewById(R.id.right_btn);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.icon_search);
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.star);
        // The length of this array drives getCount, so it must match the two icon arrays and the
        // cases handled in getItem.
        titles = new String[]{"热门", "大厅"};
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter must be set before the tab strip is bound, because the strip builds its tabs
        // from the pager.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);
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
            case R.id.right_btn:
                // The value 2 is passed to the search screen unchanged.
                InteractStarSearchActivity.start(instance, 2);
                break;
        }
    }

    @Override
    public void onAction(ActionTypes type, Object obj) {

    }

    @Override
    public void onActionResult(ActionTypes type, Object object, Object item) {

    }

    @Override
    public void onActionError(ActionTypes type, int errorCode, String message, Object obj) {

    }

    class TabPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
        /**
         * Position n uses normalIcons[n] when idle and selectedIcons[n] when pressed, so both
         * arrays follow the page order.
         */
        private final int[] normalIcons = {R.drawable.icon_star_add_hot, R.drawable.icon_star_add_hall};
        private final int[] selectedIcons = {R.drawable.icon_star_add_hot_press, R.drawable.icon_star_add_hall_press};

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getIconResId(int position) {
            return normalIcons[position];
        }

        @Override
        public int getPressIconResId(int position) {
            return selectedIcons[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns null.
            BaseFragment fragment = null;
            if (position == 0) {
                fragment = new StarAddHotFragment();
            } else if (position == 1) {
                fragment = new StarAddHallFragment();
            }
            return fragment;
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
