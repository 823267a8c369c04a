/*
 * Shows a star hall with three tabs, each backed by its own fragment in a ViewPager. The launch
 * extra hasAttention and the login state choose the first tab: "my follows" when logged in and
 * following, otherwise the plaza. Selecting a tab in CommonTabLayout moves the pager, and a
 * StarHallPageChangeListener built with this activity watches pager changes. onActivityResult
 * passes results only to the fragment of the currently shown page.
 */
package com.caltetia.yaya.module.star.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.IFragmentPagerAdapter;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.view.tablayout.CommonTabLayout;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.module.discover.activity.InteractStarSearchActivity;
import com.caltetia.yaya.module.star.fragment.CharmStarFragment;
import com.caltetia.yaya.module.star.fragment.MyStarFragment;
import com.caltetia.yaya.module.star.fragment.StarPlazaFragment;

import app.tab.contract.TabEntity;
import app.tab.contract.TabSelectListener;
import app.tab.model.TabEntityImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星大厅页面、集成多个tab
 */

public class StarHallActivity extends BaseFragmentActivity implements TabSelectListener {
    /**
     * These values are positions, and they must match both the tab-entry order and the fragment
     * order in setupFragments.
     */
    public static final int TAB_MY_STAR = 0;
    public static final int TAB_PLAZA = 1;
    public static final int TAB_CHARM = 2;

    private ViewPager viewPager;
    private View progressView;
    CommonTabLayout tabLayout;
    List<BaseFragment> fragments;
    private IFragmentPagerAdapter pagerAdapter;
    private boolean hasAttention;//是否有关注

    public static void start(Context context, boolean hasAttention) {
        Intent intent = new Intent(context, StarHallActivity.class);
        intent.putExtra("hasAttention", hasAttention);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is missing, hasAttention defaults to true.
            hasAttention = intent.getBooleanExtra("hasAttention", true);
        }
        setContentView(R.layout.activity_star_hall_layout);
    }

    @Override
    public void initViews() {
        Button left = (Button) findViewById(R.id.left_btn);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_txt);
        title.setText("明星大厅");
        Button rightBth = (Button) findViewById(R.id.right_btn);
        // The search button is resized to a 32dp square.
        int width = DisplayUtils.dip2px(instance, 32.0F);
        rightBth.getLayoutParams().width = width;
        rightBth.getLayoutParams().height = width;
        rightBth.setBackgroundResource(R.drawable.icon_search);
        rightBth.setVisibility(View.VISIBLE);
        rightBth.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        progressView = findViewById(R.id.progress_layout);
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setOnTabSelectListener(this);

        // Each entry takes the selected icon first and the normal icon second, in the same order
        // as the TAB_ constants.
        ArrayList<TabEntity> tabEntityList = new ArrayList<TabEntity>();
        tabEntityList.add(new TabEntityImpl("我D关注", R.drawable.icon_star_hall_mystar_press, R.drawable.icon_star_hall_mystar));
        tabEntityList.add(new TabEntityImpl("明星广场", R.drawable.icon_star_hall_plaza_press, R.drawable.icon_star_hall_plaza));
        tabEntityList.add(new TabEntityImpl("魅力明星", R.drawable.icon_star_hall_charmstar_press, R.drawable.icon_star_hall_charmstar));
        tabLayout.setTabData(tabEntityList);
    }

    @Override
    public void initData() {
        // Example: a logged-in user launched with hasAttention false gets index 1, the plaza tab.
        // getLoginUser must return non-null here.
        boolean hasAttention = getLoginUser().isLogin && this.hasAttention;
        int currentIndex = hasAttention ? 0 : 1;
        setupFragments(currentIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_btn:
                InteractStarSearchActivity.start(instance, 2);
                break;
        }
    }

    /**
     * These methods are public so that code outside this class, such as the tab fragments or the
     * page listener, can toggle the shared progress view.
     */
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * 创建各tab页面并切换到指定tab
     */
    public void setupFragments(int currentIndex) {

        if (fragments == null) {
            fragments = new ArrayList<BaseFragment>();
        }
        // The list is cleared and rebuilt, and each fragment is told through newInstance whether
        // it is the tab shown first.
        fragments.clear();
        fragments.add(MyStarFragment.newInstance(currentIndex == TAB_MY_STAR));
        fragments.add(StarPlazaFragment.newInstance(currentIndex == TAB_PLAZA));
        fragments.add(CharmStarFragment.newInstance(currentIndex == TAB_CHARM));

        if (pagerAdapter == null) {
            pagerAdapter = new IFragmentPagerAdapter(getSupportFragmentManager());
        }
        pagerAdapter.setFragments(fragments);

        viewPager.setAdapter(pagerAdapter);
        // Setting the limit to the fragment count, which is 3, keeps every page alive instead of
        // letting the pager destroy off-screen tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        StarHallPageChangeListener listener = new StarHallPageChangeListener(this);
        // Each call to setupFragments adds another page-change listener to the pager.
        viewPager.addOnPageChangeListener(listener);
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment at the pager's current index receives the result.
        if (fragments != null) {
            int index = viewPager.getCurrentItem();
            BaseFragment fragment = fragments.get(index);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTabSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselected(int position) {

    }
}
