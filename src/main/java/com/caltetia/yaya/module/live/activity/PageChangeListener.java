/*
 * Keeps the tab bar in step with swipes by selecting the tab that matches each newly selected
 * page.
 */
package com.caltetia.yaya.module.live.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
	final LivePlayChatActivity activity;

	PageChangeListener(LivePlayChatActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int postion) {
		// onTabSelected moves the pager too, so this check skips re-selecting a tab that was just
		// tapped.
		if (postion != activity.tabLayout.getCurrentTab()) {
			activity.tabLayout.setCurrentTab(postion);
		}
	}
}
