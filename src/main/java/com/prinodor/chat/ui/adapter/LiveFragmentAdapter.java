/*
 * Feeds a ViewPager from a fragment list and a parallel title list, both kept as passed: the page
 * count is fragments.size(), and page i pairs fragment i with title i.
 */
package com.prinodor.chat.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 直播间的聊天、送礼和排行三页，标题与页一一对应。
 */
public class LiveFragmentAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;
	private final List<String> titles;

	public LiveFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A title list shorter than the fragment list makes this throw IndexOutOfBoundsException
		// for the pages past its end.
		return titles.get(position);
	}
}
