/*
 * Bridges FlexibleScrollView callbacks to PersonInfoActivity.updateTitleBar, passing a progress
 * fraction. Scroll start and end are ignored.
 */
package com.caltetia.yaya.module.my.activity;

import com.framework.common.view.FlexibleScrollView;

/**
 * Turns the header's scroll position into the title bar state; the bar is opaque once the header
 * is scrolled fully up.
 */
class ScrollStateListener implements FlexibleScrollView.ScrollListener {
	final PersonInfoActivity activity;

	ScrollStateListener(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStart() {
	}

	@Override
	public void onScroll(int scrollY, int offsetHeight) {
		// An offsetHeight of zero or less would make the float division give Infinity or NaN, so
		// no update is made; for example, scrollY 150 over offsetHeight 300 passes 0.5, and 300
		// passes 1.0.
		if (offsetHeight > 0) {
			activity.updateTitleBar((float) scrollY / offsetHeight);
		}
	}

	@Override
	public void onScrollEnd() {
	}
}
