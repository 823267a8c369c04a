/*
 * Page listener for the recommend pager that redraws the dot row on each page change: the selected
 * index gets line_bar2 and every other dot gets line_bar1.
 */
package com.caltetia.yaya.module.interact;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.symeren.app.R;
import com.caltetia.yaya.common.bean.Interact;

import java.util.List;

/**
 * Highlights the dot of the selected recommend page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final InteractRecommendFragment fragment;
	final List<Interact> interacts;
	final int count;

	PageChangeListener(InteractRecommendFragment fragment, List<Interact> interacts, int count) {
		this.fragment = fragment;
		this.interacts = interacts;
		this.count = count;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The dot row may be gone, so the listener returns without drawing anything.
		if (fragment.pointLayout == null) {
			return;
		}
		// The loop stops at whichever is smaller, count or the number of dots. With count 3 and
		// position 1, dot 1 gets line_bar2 and dots 0 and 2 get line_bar1.
		for (int i = 0; i < count && i < fragment.pointLayout.getChildCount(); i++) {
			View point = fragment.pointLayout.getChildAt(i);
			point.setBackgroundResource(i == position ? R.drawable.line_bar2 : R.drawable.line_bar1);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
