/*
 * Keeps the page indicator in step with the ViewPager. Each time a page is selected, every
 * indicator icon is given the selected or the unselected background.
 */
package com.caltetia.yaya.module.star;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.symeren.app.R;

/** page change listener. */
class PlanetPageChangeListener implements ViewPager.OnPageChangeListener {
	final StarPlanetFragment fragment;
	final int pageCount;

	PlanetPageChangeListener(StarPlanetFragment fragment, int pageCount) {
		this.fragment = fragment;
		this.pageCount = pageCount;
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {
		for (int position = 0; position < this.pageCount; position++) {
			// Icons are found by a tag equal to their page position in pointLayout; a position
			// with no such view is skipped.
			ImageView iconView = (ImageView) this.fragment.pointLayout.findViewWithTag(position);
			if (null != iconView) {
				// The icon of the selected page gets line_bar2 and all the others get line_bar1.
				iconView.setBackgroundResource(i == position ? R.drawable.line_bar2 : R.drawable.line_bar1);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
