/*
 * Serves a ready-made list of fragments to a tab ViewPager, one page per entry in list order; a
 * null list shows no pages.
 */
package com.caltetia.yaya.module.star.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 明星标签页的适配器
 */
public class StarTabPagerAdapter extends FragmentPagerAdapter{
	
	private List<Fragment> fragments;
    
	public StarTabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return null == fragments ? 0 : fragments.size();
	}
}
