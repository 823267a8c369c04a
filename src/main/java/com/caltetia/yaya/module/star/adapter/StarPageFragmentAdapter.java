/*
 * Feeds a ViewPager one StarPageFragment per star, and makes a list of two or more stars look
 * endless by reporting 1000 pages and folding each page index back onto the list with modulo.
 * getLoopPosition and getRealPosition convert between list index and page index through a start
 * offset near the middle of that range, so the pager can be moved either way from its starting
 * page. setPrimaryItem records the fragment the pager marks as primary, which getCurrentFragment
 * returns.
 */
package com.caltetia.yaya.module.star.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.module.star.StarFragment;
import com.caltetia.yaya.module.star.fragment.StarPageFragment;

import java.util.List;

/**
 * 明星页面的循环分页适配器，每页对应一个 {@link StarPageFragment}
 * 
 * @see StarPageFragment
 */
public class StarPageFragmentAdapter extends FragmentStatePagerAdapter {
	private List<Star> stars;
	private final int ID = 1000;
	private Fragment currentFragment;
	private boolean isTopMode;
	
	public StarPageFragmentAdapter(FragmentManager fm, List<Star> stars, boolean isTopMode) {
		super(fm);
		this.stars = stars;
		this.isTopMode = isTopMode;
	}

	@Override
	public Fragment getItem(int position) {
		// Folds the virtual page onto the list, e.g. page 502 with 3 stars gives 502 % 3 = star 1.
		int realPosition = position % getRealCount();
		Logger.d("[sp][loop]%s convert %d -> %d", stars.get(realPosition).realName, position, realPosition);
		StarPageFragment fragment = StarPageFragment.newInstance(stars.get(realPosition), isTopMode);
		// With a single page the new fragment is told at creation that the first star is selected.
		if (1 == getCount() && fragment instanceof StarFragment.StarSelectionListener){
			((StarFragment.StarSelectionListener)fragment).onSelectedStarChanged(this.stars.get(0).id);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		final int realCount = getRealCount();
		int ret = 0;
		
		if (0 == realCount) {
			ret = 0;
		}
		else  if (1 == realCount) {
			ret = 1;
		}
		else {
			// Two or more stars report the full virtual range so modulo paging can wrap.
			ret = ID;
		}
		
		return ret;
	}

	/**
	 * 获取有效的ページ数
	 */
	public int getRealCount() {
		return null == stars ? 0 : stars.size();
	}

	/**
	 * 从实际位置转换到循环位置
	 */
	public int getLoopPosition(int realPosition) {
		// With 3 stars the offset is 501, so real position 1 maps to page 502, and
		// getRealPosition(502) gives 1 back.
		return getStartOffset() + realPosition;
	}

	/**
	 * 从循环位置转换到实际位置
	 */
	public int getRealPosition(int position) {
		int realCount = getRealCount();
		// Zero stars map every page to 0 instead of dividing by zero.
		return realCount <= 0 ? 0 : position % realCount;
	}
	
	/**
	 * 从中间位置开始，取第一个能被实际数量整除的位置作为循环起点，找不到时为 {@link #ID}
	 */
	private int getStartOffset() {
		int ret = 0;
		int realCount = getRealCount();
		if (realCount > 1) {
			ret = ID;
			// Scans 500 to 999 for the first multiple of the count, so the start page maps to star
			// 0; e.g. 3 stars: 500 % 3 = 2, 501 % 3 = 0, giving 501. With 1000 or more stars
			// nothing matches and ret stays 1000.
			for (int i = ID / 2; i < ID; i++) {
				if (i % realCount == 0) {
					ret = i;
					break;
				}
			}
		}
		else  if (1 == realCount) {
			ret = 0;
		}
		else {
			Logger.e("star real count is 0");
		}
		
		return ret;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		Fragment fragment = (Fragment) object;
		// Tracks whichever fragment the pager last made primary, for getCurrentFragment.
		if (fragment != currentFragment) {
			currentFragment = fragment;
		}
	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

}
