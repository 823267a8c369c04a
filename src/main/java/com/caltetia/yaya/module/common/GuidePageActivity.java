/*
 * Shows a swipeable guide pager backed by GuideViewPagerAdapter, and in its data step starts
 * migrating login data through DataMigrator.
 */
package com.caltetia.yaya.module.common;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.module.common.adapter.GuideViewPagerAdapter;
import app.bootstrap.DataMigrator;

public class GuidePageActivity extends BaseActivity {
	private ViewPager viewPager;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_guide_page_layout);
	}

	@Override
	public void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new GuideViewPagerAdapter(this));
	}

	@Override
	public void initData() {
		new DataMigrator().migrateLoginData();
	}

	/**
	 * Clicks routed to the activity are ignored.
	 */
	@Override
	public void onClick(View v) {

	}
}
