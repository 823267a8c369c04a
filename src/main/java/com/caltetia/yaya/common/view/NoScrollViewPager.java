/*
 * Adds a switch that stops the pager from reacting to swipes.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Swipe paging works as in ViewPager until setNoScroll(true) turns it off; setCurrentItem still
 * pages.
 */
public class NoScrollViewPager extends ViewPager {

	/**
	 * False by default, so the pager swipes normally until it is set.
	 */
	private boolean noScroll;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When paging is off, super is never reached, so no drag state builds up and the touch
		// goes to children or the parent.
		return !noScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !noScroll && super.onTouchEvent(ev);
	}
}
